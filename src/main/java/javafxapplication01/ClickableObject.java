/*
 * A base for game objects shown as an image scaled to a given width, with the height derived from
 * the image's ratio. Subclasses call addSquareWalls to give the engine collision lines along that
 * outline, get hover brightening from highlight and unhighlight, and must supply interactions to
 * wire their pointer events. By default a collision lets the ball continue unchanged.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

import java.awt.geom.Line2D;

import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * A game object drawn as an image that the player can point at.
 */
public abstract class ClickableObject extends GameObject implements Colorizeable {
    protected Image image;
    protected ImageView imageView;
    protected double width, height;
    protected double centerX, centerY;

    public ClickableObject(double width, double x, double y, String imagePath) {
        image = new Image(getClass().getResourceAsStream(imagePath));
        imageView = new ImageView(image);
        imageView.setPreserveRatio(true);
        imageView.setSmooth(true);
        imageView.setFitWidth(width);
        imageView.setX(x);
        imageView.setY(y);
        // The height follows the image's ratio.
        this.width = width;
        // This matches what the fitted view shows: a 120 by 60 image fitted to width 60 gives
        // height 30.
        this.height = width * image.getHeight() / image.getWidth();
        resetCenterPoints();
    }

    public ImageView getImageView() { return imageView; }
    public double getX() { return imageView.getX(); }
    public double getY() { return imageView.getY(); }
    public double getWidth() { return width; }
    public double getHeight() { return height; }

    public void resetCenterPoints() {
        // The centre is taken from the view's current position, so it must be recomputed after the
        // view moves.
        centerX = getX() + width / 2;
        centerY = getY() + height / 2;
    }

    //The image's outline as the collision walls
    protected void addSquareWalls() {
        double x = getX(), y = getY();
        // The edges run clockwise from the top-left corner: top, right, bottom, then left.
        walls.add(new Line2D.Double(x, y, x + width, y));
        walls.add(new Line2D.Double(x + width, y, x + width, y + height));
        walls.add(new Line2D.Double(x + width, y + height, x, y + height));
        walls.add(new Line2D.Double(x, y + height, x, y));
    }

    //Brightens the object while the pointer is over it
    public void highlight() {
        // Brightness goes up by 0.3 with hue, saturation and contrast unchanged; this replaces any
        // other effect on the view, and unhighlight clears every effect.
        imageView.setEffect(new ColorAdjust(0, 0, 0.3, 0));
    }

    public void unhighlight() {
        imageView.setEffect(null);
    }

    //By default the ball goes on
    @Override
    public GameObjectAction affect(Collision collision) {
        return new GameObjectAction(false, null);
    }

    public abstract void interactions();
}
