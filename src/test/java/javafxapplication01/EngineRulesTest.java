/*
 * Exercises the engine's rules through tutorial 301: ball stepping in each direction, a single
 * reaction to a bumper contact, and the end of play when the ball leaves the field. openLevel
 * reopens the level and presses play before each test, so earlier tests leave no ball or bumper
 * state behind.
 */
package javafxapplication01;

import static javafxapplication01.FxHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameBall;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//The engine's rules as a level's game plays them: tutorial 301, ball at (200, 360) going E
class EngineRulesTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    @BeforeEach
    void openLevel() throws Exception {
        fx(() -> {
            UIButtonActionsEnum.TUTORIALLEVEL.onClick("301");
            UIPlayButton.togglePlay();
        });
    }

    @Test
    void theBallStepsItsSpeedInEachOfTheEightDirections() throws Exception {
        // Screen unit steps in Direction ordinal order, N to NW, with y growing downward.
        double[][] unit = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
        fx(() -> {
            GameBall ball = Level.game.getBall();
            for(Direction d : Direction.values()) {
                ball.setLocation(new Point2D.Double(400, 200));
                ball.setDirection(d);
                Level.game.update();
                double[] u = unit[d.ordinal()];
                // Diagonals are normalised so every step is 2.5 long, e.g. NE from (400, 200) ends
                // near (401.77, 198.23).
                double length = Math.hypot(u[0], u[1]);
                assertEquals(400 + 2.5 * u[0] / length, ball.getLocation().x, 1e-9, d.name());
                assertEquals(200 + 2.5 * u[1] / length, ball.getLocation().y, 1e-9, d.name());
                //The ball's view follows
                assertEquals(ball.getLocation(), Ball.getSingletonBall().getPosition());
            }
        });
    }

    @Test
    void aContactActsOnceAndItsActionTurnsTheBall() throws Exception {
        fx(() -> {
            // A blue bumper put ahead of the ball on its row; the loop gives up after 40 updates.
            Level.game.addGameObject(new Bumper(BumperEnum.BLUE, 300, 330));
            GameBall ball = Level.game.getBall();
            for(int i = 0; i < 40 && ball.getDirection() == Direction.E; i++)
                Level.game.update();
            assertEquals(Direction.W, ball.getDirection());
            double x = ball.getLocation().x;
            //Still touching the bumper for these steps: no second affect turns it back
            for(int i = 0; i < 3; i++)
                Level.game.update();
            assertEquals(Direction.W, ball.getDirection());
            // Three more steps at 2.5 move the ball 7.5 west, so the contact did not act again.
            assertEquals(x - 7.5, ball.getLocation().x, 1e-9);
        });
    }

    @Test
    void leavingTheFieldEndsPlayAndTheBallComesBack() throws Exception {
        fx(() -> {
            GameBall ball = Level.game.getBall();
            // From x = 3 going W at 2.5, two updates take the ball to x = -2.
            ball.setLocation(new Point2D.Double(3, 360));
            ball.setDirection(Direction.W);
            Level.game.update();
            Level.game.update();
            assertFalse(UIPlayButton.getIsPlaying());
            // After play ends the engine's ball is back at its start (200, 360) heading E.
            assertEquals(new Point2D.Double(200, 360), ball.getLocation());
            assertEquals(Direction.E, ball.getDirection());
        });
        // The ball's opacity and indicator come back after a delay, so they are polled for up to
        // three seconds outside the FX block.
        assertTrue(waitFor(() -> Ball.getSingletonBall().getImageView().getOpacity() == 1.0
                && Ball.getSingletonBall().getIndicator().isVisible(), 3));
    }
}
