/*
 * Provides the wall behaviour: an image set on a bumper's top edge and turned about pivotX/pivotY,
 * one collision segment kept in the inherited walls list, and a reflection rule for the engine's
 * collisions. affect gives no new direction when the wall is destroyed, cuts the wall when the
 * ball is a blade ball, and otherwise mirrors the ball's direction about the hit segment and snaps
 * it to one of the eight directions. The protected constructor lets a subclass use another image.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A behaviour that reflects the ball. A blade ball cuts it.
 */
public class Wall extends AssignableBehavior {

    public Wall(Bumper b, UIBehaviorSlot s) {
        this(b, s, "Images/Wall.png");
    }

    protected Wall(Bumper b, UIBehaviorSlot s, String path) {
        // The tint comes from the colour of the slot's wheel.
        super(b, s, path, s.getWheel().getColor());
    }

    //Centred on the bumper's top edge, then turned to its side
    @Override
    protected void setInitialPosition() {
        imageView.setLayoutX(bumper.getX() + bumper.getWidth() / 2 - image.getWidth() / 2);
        // The +2 makes the image overlap the bumper's top edge by two pixels.
        imageView.setLayoutY(bumper.getY() + 2 - image.getHeight());
        setRotation(getOriginalRotation());
    }

    @Override
    protected void setLine2DList() {
        updatePoints(getOriginalRotation());
    }

    //One segment across the image's middle, turned about the bumper's centre
    @Override
    protected void updatePoints(double rotation) {
        double y = imageView.getLayoutY() + image.getHeight() / 2;
        // Cleared first so the list always holds this single segment.
        walls.clear();
        walls.add(new Line2D.Double(rotate(imageView.getLayoutX(), y, rotation), rotate(imageView.getLayoutX() + image.getWidth(), y, rotation)));
    }

    /**
     * Turns a point about the pivot; with y growing downward a positive angle turns clockwise on
     * screen, e.g. 90 degrees takes (pivotX + 10, pivotY) to (pivotX, pivotY + 10).
     */
    private Point2D rotate(double x, double y, double rotation) {
        double a = Math.toRadians(rotation);
        return new Point2D.Double(pivotX + (x - pivotX) * Math.cos(a) - (y - pivotY) * Math.sin(a),
                pivotY + (x - pivotX) * Math.sin(a) + (y - pivotY) * Math.cos(a));
    }

    //Reflects the ball about the wall's line, to the nearest of the eight directions
    @Override
    public GameObjectAction affect(Collision collision) {
        if(isDestroyed)
            return new GameObjectAction(false, null);
        if(Ball.getSingletonBall().getIsBladeBall()) {
            destroy();
            return new GameObjectAction(false, null);
        }
        Line2D wall = collision.getWall();
        double length = wall.getP1().distance(wall.getP2());
        double ux = (wall.getX2() - wall.getX1()) / length;
        double uy = (wall.getY2() - wall.getY1()) / length;
        // Each ordinal is a 45-degree compass step from N; vx = sin and vy = -cos give screen
        // vectors with y down, so N is (0, -1).
        double angle = Math.toRadians(collision.getDirection().ordinal() * 45);
        double vx = Math.sin(angle);
        double vy = -Math.cos(angle);
        double dot = vx * ux + vy * uy;
        // r = 2(v·u)u - v mirrors v about the wall's line: a horizontal wall u = (1, 0) hit by a
        // ball going S, v = (0, 1), gives dot 0 and r = (0, -1), which is N.
        double rx = 2 * dot * ux - vx;
        double ry = 2 * dot * uy - vy;
        // atan2(rx, -ry) turns r back into compass degrees; +8 then % 8 maps negative steps, e.g.
        // r = (-1, 0) gives -90 degrees, index -2 and Direction 6, which is W.
        int index = (int) Math.round(Math.toDegrees(Math.atan2(rx, -ry)) / 45);
        return new GameObjectAction(false, Direction.values()[(index + 8) % 8]);
    }
}
