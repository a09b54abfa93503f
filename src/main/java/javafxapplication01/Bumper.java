/*
 * A sixty-unit square bumper that sends the ball back the way it came; its four collision walls
 * follow the image's outline, and its only pointer handling is brightening while hovered. Its
 * BumperEnum ties it to a wheel, which the level and the behaviour slots read to decide which
 * behaviours it carries and how they turn.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/**
 * A square block that sends the ball straight back. Behaviours are put on its edges.
 */
public class Bumper extends ClickableObject {
    private final BumperEnum bumperEnum;

    public Bumper(BumperEnum e, double x, double y) {
        super(60, x, y, e.getImagePath());
        bumperEnum = e;
        // The walls are built from the position the super constructor gave the view, so this call
        // must come after it.
        addSquareWalls();
        interactions();
    }

    public BumperEnum getBumperEnum() { return bumperEnum; }

    //Sends the ball back the way it came
    @Override
    public GameObjectAction affect(Collision collision) {
        // Adding four and wrapping at eight reverses the direction: ordinal 1 becomes 5, and 6
        // becomes 2.
        return new GameObjectAction(false, Direction.values()[(collision.getDirection().ordinal() + 4) % 8]);
    }

    @Override
    public void interactions() {
        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                highlight();
            }
        });
        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                unhighlight();
            }
        });
    }
}
