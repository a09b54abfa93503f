package javafxapplication01;

/**
 * The kinds of bumper, each with its image and the wheel whose behaviours it carries.
 */
public enum BumperEnum {
    BLUE("Images/BlueBumper.png", WheelEnum.BLUE),
    RED("Images/RedBumper.png", WheelEnum.RED);

    private final String imagePath;
    private final WheelEnum wheel;

    BumperEnum(String imagePath, WheelEnum wheel) {
        this.imagePath = imagePath;
        this.wheel = wheel;
    }

    public String getImagePath() { return imagePath; }
    public WheelEnum getWheel() { return wheel; }
}
