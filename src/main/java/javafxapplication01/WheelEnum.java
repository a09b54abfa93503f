package javafxapplication01;

import javafx.scene.paint.Color;

/**
 * The wheels of behaviour slots. Turning a wheel turns the behaviours on its bumpers.
 */
public enum WheelEnum {
    BLUE(Color.DEEPSKYBLUE),
    RED(Color.RED);

    private final Color color;
    private double rotation = 0;

    WheelEnum(Color c) {
        color = c;
    }

    public Color getColor() { return color; }
    public double getRotation() { return rotation; }

    //Turns the wheel 45 degrees clockwise
    public void turn() {
        rotation = (rotation + 45) % 360;
    }

    public void resetRotation() {
        rotation = 0;
    }
}
