package javafxapplication01;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.shape.Circle;

/**
 * One of a wheel's four slots in the level's controls. Each click cycles it through empty, Wall
 * and Blade, putting that behaviour on every bumper of its wheel.
 */
public class UIBehaviorSlot {
    private static final List<UIBehaviorSlot> slotList = new ArrayList<>();
    private static final String[] slotImagePaths = {"Images/Slot.png", "Images/Wall.png", "Images/Blade.png"};
    private static final double slotSize = 40;

    private final WheelEnum wheel;
    private final SlotEnum slotEnum;
    private final ImageView imageView = new ImageView();
    private final List<AssignableBehavior> behaviorList = new ArrayList<>();
    private int behaviorIndex = 0; //0 empty, 1 Wall, 2 Blade

    private UIBehaviorSlot(WheelEnum w, SlotEnum s) {
        wheel = w;
        slotEnum = s;
        imageView.setPreserveRatio(true);
        imageView.setFitWidth(slotSize);
        imageView.setRotate(s.getInitialRotation());
        showBehavior();
        final AudioClip tone = new AudioClip(getClass().getResource("Audio/Note4.wav").toString());
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                if(!UIPlayButton.getIsPlaying()) {
                    tone.play();
                    cycleBehavior();
                }
            }
        });
        slotList.add(this);
    }

    public static List<UIBehaviorSlot> getSlotList() { return slotList; }

    public WheelEnum getWheel() { return wheel; }
    public SlotEnum getSlotEnum() { return slotEnum; }
    public List<AssignableBehavior> getBehaviorList() { return behaviorList; }

    //Draws a wheel centred on (x, y): its four slots around a centre that turns it
    public static void drawWheel(final WheelEnum wheel, double x, double y) {
        final Group wheelGroup = new Group();
        Circle center = new Circle(x, y, 22, wheel.getColor());
        wheelGroup.getChildren().add(center);
        for(SlotEnum s : SlotEnum.values()) {
            UIBehaviorSlot slot = new UIBehaviorSlot(wheel, s);
            slot.imageView.setLayoutX(x + 50 * Math.sin(Math.toRadians(s.getInitialRotation())));
            slot.imageView.setLayoutY(y - 50 * Math.cos(Math.toRadians(s.getInitialRotation())));
            wheelGroup.getChildren().add(slot.imageView);
        }
        center.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                wheel.turn();
                wheelGroup.setRotate(wheel.getRotation());
                //Every behaviour on a bumper of this wheel turns with it
                for(UIBehaviorSlot slot : slotList) {
                    for(AssignableBehavior b : slot.behaviorList) {
                        if(b.bumper.getBumperEnum().getWheel() == wheel) {
                            b.setRotation(slot.slotEnum.getInitialRotation() + wheel.getRotation());
                            b.resetOriginalRotation();
                        }
                    }
                }
            }
        });
        JavaPuzzleBall.root.getChildren().add(wheelGroup);
    }

    //Empty, Wall, Blade, empty: takes the old behaviours off and puts the new ones on
    private void cycleBehavior() {
        for(AssignableBehavior b : behaviorList)
            b.undrawBehavior();
        behaviorList.clear();
        behaviorIndex = (behaviorIndex + 1) % slotImagePaths.length;
        // In inheritance levels red inherits blue: the BLUE wheel's behaviours go on RED bumpers too.
        boolean inherits = Level.getLevelType() == UIButtonEnum.INHERITANCELEVEL && wheel == WheelEnum.BLUE;
        for(Bumper bumper : Level.getBumperList()) {
            if(behaviorIndex > 0 && (bumper.getBumperEnum().getWheel() == wheel || inherits)) {
                AssignableBehavior b = (behaviorIndex == 1) ? new Wall(bumper, this) : new Blade(bumper, this);
                b.drawNewBehavior(wheel);
                behaviorList.add(b);
            }
        }
        showBehavior();
    }

    //The slot shows its behaviour's image, centred on its place in the wheel
    private void showBehavior() {
        Image image = new Image(getClass().getResourceAsStream(slotImagePaths[behaviorIndex]));
        imageView.setImage(image);
        imageView.setX(-slotSize / 2);
        imageView.setY(-slotSize / 2 * image.getHeight() / image.getWidth());
    }
}
