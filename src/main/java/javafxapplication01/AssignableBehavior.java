/*
 * Builds a behavior piece that sits in a bumper's slot: it loads and colors an image, records a
 * pivot at the bumper's center, and tracks rotation so that subclasses can keep their collision
 * lines in step. The constructor fills in the bumper, slot, rotation, image and pivot. It then
 * calls setFadeTransition, setInitialPosition and setLine2DList, so subclass overrides run before
 * the subclass's own field initializers. setRotation adds an incremental Rotate to the image and
 * then calls updatePoints. destroy and undestroy fade the image out and in, while drawNewBehavior
 * and undrawBehavior add the piece to the game and scene root and remove it again.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.transform.Rotate;
import javafx.util.Duration;

public abstract class AssignableBehavior extends GameObject implements Colorizeable {
    protected List<Line> debugLineList = new ArrayList<>();
    
    private double originalRotation = 0;
    protected double newRotation = 0;
    
    protected Bumper bumper;
    protected UIBehaviorSlot slot;
    
    //Image vars
    protected Image image;
    protected ImageView imageView;
    
    //Pivot vars
    protected double pivotX, pivotY;
    
    //Transition vars
    protected FadeTransition fadeTransition;
    protected boolean isDestroyed = false;
    
    
    public AssignableBehavior(Bumper b, UIBehaviorSlot s, String path, Color c) {
        bumper = b;
        slot = s;
        // The starting angle is the slot's initial rotation plus the current rotation of the wheel
        // that the bumper's enum refers to.
        originalRotation = s.getSlotEnum().getInitialRotation() + b.getBumperEnum().getWheel().getRotation();
        
        //Sets the image
        image = new Image(getClass().getResourceAsStream(path));
        imageView = new ImageView(image);
        imageView.setClip(new ImageView(image));
        
        //Sets the pivot
        pivotX = bumper.getX() + bumper.getWidth()/2;
        // The pivot is the bumper's center; e.g. a bumper at (100, 200) sized 40 by 40 gives a
        // pivot of (120, 220).
        pivotY = bumper.getY() + bumper.getHeight()/2;
        
        Colorizeable.colorize(c, imageView);
        imageView.setCache(true);
        
        setFadeTransition();
        setInitialPosition();
        setLine2DList();
    }
    
    public List<Line> getDebugLineList() { return debugLineList; }
    
    public UIBehaviorSlot getUIBehaviorSlot() { return slot; }

    public ImageView getImageView() { return imageView; }
    public double getOriginalRotation() { return originalRotation; }
    public boolean getIsDestroyed() { return isDestroyed; }
    
    public void resetOriginalRotation() { originalRotation = newRotation; }
    
    //Sets and updates the rotation
    protected void setRotation(double r) {
        //Sets the rotation
        double change = r - newRotation;
        // change is the difference from the last requested angle, so each call stacks one more
        // Rotate of only that difference onto the image's transforms.
        newRotation = (newRotation % 360) + change;
        //Rotates the image
        imageView.getTransforms().add(new Rotate(change, image.getWidth()/2, (image.getHeight() - 2) + bumper.getHeight() / 2));
        //Updates the Lines
        updatePoints(r);
    }
    
    protected abstract void setInitialPosition();
    
    protected abstract void setLine2DList();
    
    protected abstract void updatePoints(double rotation);
    
    //Adds a debug line (YELLOW)
    protected void addDebugLine(Line2D l) {
        Line line = new Line(l.getX1(), l.getY1(), l.getX2(), l.getY2());
        line.setStrokeWidth(2);
        line.setStroke(Color.YELLOW);
        // Lines are only collected here; undrawBehavior removes them from the root.
        debugLineList.add(line);
    }
    
    protected void setFadeTransition() {
        fadeTransition = new FadeTransition();
        fadeTransition.setDuration(Duration.seconds(0.2));
        fadeTransition.setNode(imageView);
        fadeTransition.setFromValue(1);
        fadeTransition.setToValue(0);
    }
    
    public void destroy() {        
        //Removes the object
        fadeTransition = new FadeTransition();
        fadeTransition.setDuration(Duration.seconds(0.2));
        fadeTransition.setNode(imageView);
        fadeTransition.setFromValue(1);
        fadeTransition.setToValue(0);
        // A new transition is built on each call, and playFromStart begins at full opacity even if
        // an earlier fade is still running.
        fadeTransition.playFromStart();
        
        // The flag flips as soon as the fade starts, not when it finishes.
        isDestroyed = true;
    }
    
    public void undestroy() {
        // Without this guard, calling undestroy on a visible piece would replay a fade from
        // opacity 0.
        if(isDestroyed) {
            //Adds the object back
            fadeTransition = new FadeTransition();
            fadeTransition.setDuration(Duration.seconds(0.2));
            fadeTransition.setNode(imageView);
            fadeTransition.setFromValue(0);
            fadeTransition.setToValue(1);
            fadeTransition.playFromStart();
            
            isDestroyed = false;
        }
    }
    
    public void drawNewBehavior(WheelEnum e) {
        Level.game.addGameObject(this);
        // The image is inserted at the index that Level reports rather than appended, which sets
        // its stacking position among the root's children.
        JavaPuzzleBall.root.getChildren().add(Level.getBackgroundImagesIndex(), getImageView());
    }
    
    public void undrawBehavior() {
        Level.game.removeGameObject(this);
        JavaPuzzleBall.root.getChildren().remove(getImageView());
        // Debug lines are removed one by one; removing a node that is not in the list leaves the
        // children unchanged.
        for(Line l : getDebugLineList()) {
            JavaPuzzleBall.root.getChildren().remove(l);
        }
    }
}
