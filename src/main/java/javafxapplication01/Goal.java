/*
 * Holds the level's one goal: a sixty-unit image with square walls that plays a win sound and
 * calls win on the level's game when the ball hits it. The instance lives in a static field that
 * the first getSingletonGoal(x, y) fills and removeGoal clears, and Level clears it before reading
 * a new level. A yellow hint text can be put on the root near the goal and taken off again.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

import javafx.scene.effect.DropShadow;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

/**
 * This is a singleton class, as Ball is: the goal of the level, none in lambda levels.
 * The ball reaching it wins the level.
 */
public final class Goal extends ClickableObject {
    private static Goal goal;
    private final Text tooltip = new Text("Deflect the ball into the goal");

    private Goal(double x, double y) {
        super(60, x, y, "Images/Goal.png");
        addSquareWalls();

        tooltip.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, 20));
        tooltip.setFill(Color.YELLOW);
        // The hint starts at the goal's x but never right of 700, and sits ten units above the
        // goal unless the goal is within 40 of the top, when it goes 25 below its bottom edge.
        tooltip.setX(Math.min(x, 700));
        tooltip.setY(y > 40 ? y - 10 : y + height + 25);
    }

    public static Goal getSingletonGoal(double x, double y) {
        if(goal == null) {
            // Later calls with other coordinates return this same goal until removeGoal runs.
            goal = new Goal(x, y);
        }
        return goal;
    }

    public static Goal getSingletonGoal() {
        return goal;
    }

    public static void removeGoal() {
        goal = null;
    }

    public static void playTone() {
        new AudioClip(Goal.class.getResource("Audio/Win.wav").toString()).play();
    }

    @Override
    public GameObjectAction affect(Collision collision) {
        playTone();
        Level.game.win();
        return new GameObjectAction(false, null);
    }

    //The look while the ball is pressed
    public void pressedHighlight() {
        imageView.setEffect(new DropShadow(30, Color.YELLOW));
    }

    public void tooltipDeflect() {
        if(!JavaPuzzleBall.root.getChildren().contains(tooltip))
            JavaPuzzleBall.root.getChildren().add(tooltip);
    }

    public void tooltipCancel() {
        JavaPuzzleBall.root.getChildren().remove(tooltip);
    }

    @Override
    public void interactions() {
    }
}
