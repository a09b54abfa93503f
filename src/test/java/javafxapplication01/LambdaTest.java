/*
 * Plays lambda levels on the shared game. The first test opens level 206 from the credits with a
 * key, then applies a lambda button, picks a direction and clicks the ball until the level is won.
 * The second checks that cutting a red collectable ends play and restores every collectable. The
 * third checks how filter buttons chain. The first test moves the real pointer with Robot, since
 * it checks the ball's speed only once the ball view reports hover, and moves it away at the end.
 */
package javafxapplication01;

import static javafxapplication01.FxHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.input.KeyCode;
import javafx.scene.paint.Color;
import javafx.scene.robot.Robot;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LambdaTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    /**
     * Index i follows the level's order of collectables.
     */
    static LambdaCollectable collectable(int i) {
        return LambdaCollectable.getObjectList().get(i);
    }

    @Test
    void aLambdaLevelIsWonThroughALambdaButtonADirectionAndAClickOnTheBallUnderThePointer() throws Exception {
        fx(() -> {
            //206: cut the blue ahead, turn S at its column, where the red must first be moved E
            GameScreenEnum.CREDITS.loadScreen();
            // From the credits, the 6 key opens the level the assertions that follow check.
            key(KeyCode.DIGIT6);
            //The credits' keys do nothing in the level they open
            key(KeyCode.T);
            assertEquals(3, LambdaCollectable.getObjectList().size());
            assertTrue(Ball.getSingletonBall().getIsBladeBall());
            clickButton("RED -> shiftEast");
            // The red collectable is shifted east to x = 570.
            assertEquals(570, collectable(1).getX());
            clickButton("S");
            assertEquals(Direction.S, LambdaDirectionUI.getLambdaDirection());
            // The chosen direction's label turns lime.
            assertEquals(Color.LIME, text("S").getFill());
            click(Ball.getSingletonBall().getImageView());
            // A click on the ball before play leaves it heading E.
            assertEquals(Direction.E, Level.game.getBall().getDirection());
            //The real pointer rests on the ball until the level is won
            Bounds ball = Ball.getSingletonBall().getImageView().localToScreen(Ball.getSingletonBall().getImageView().getBoundsInLocal());
            new Robot().mouseMove(ball.getCenterX(), ball.getCenterY());
        });
        // Hover updates only as the FX thread handles the real pointer, so it is polled outside
        // the FX block for up to five seconds.
        assertTrue(waitFor(() -> Ball.getSingletonBall().getImageView().isHover(), 5));
        fx(() -> {
            // 2.25 × 0.75 = 1.6875.
            assertEquals(2.25 * 0.75, Level.game.getBall().getSpeed(), 1e-9);
            UIPlayButton.togglePlay();
            // 284 steps carry the ball through the first collectable.
            for(int i = 0; i < 284; i++)
                Level.game.update();
            assertTrue(collectable(0).getIsDestroyed());
            click(Ball.getSingletonBall().getImageView());
            // During play a click on the ball turns it to the chosen S.
            assertEquals(Direction.S, Level.game.getBall().getDirection());
            // A win sets Level.game to null, which ends the loop; it stops after 200 steps
            // otherwise.
            for(int i = 0; i < 200 && Level.game != null; i++)
                Level.game.update();
            assertNull(Level.game);
            text("Puzzle Complete");
            // Moves the pointer off the ball so hover does not carry into later tests.
            new Robot().mouseMove(0, 0);
        });
        // Read after the FX block: the win is recorded in the save data.
        assertTrue(SaveData.getIsWon("206"));
    }

    @Test
    void cuttingARedOneEndsPlayAndBringsEveryCollectableBack() throws Exception {
        fx(() -> {
            //203 with only the blue ones moved onto the ball's row: the red one is cut after the first blue
            UIButtonActionsEnum.LAMBDALEVEL.onClick("203");
            clickButton("BLUE -> shiftSouth");
            UIPlayButton.togglePlay();
            for(int i = 0; i < 400 && UIPlayButton.getIsPlaying(); i++)
                Level.game.update();
            // Play ends by itself without a win, so the level's game is still there.
            assertFalse(UIPlayButton.getIsPlaying());
            assertNotNull(Level.game);
            assertTrue(LambdaCollectable.getObjectList().stream().noneMatch(LambdaCollectable::getIsDestroyed));
            // The first collectable is back at its start, y = 240, after being shifted south.
            assertEquals(240, collectable(0).getY());
            assertEquals(Ball.getSingletonBall().getStartPosition(), Level.game.getBall().getLocation());
        });
    }

    @Test
    void lambdaButtonsFilterByColourShapeOrNumberAndAddUp() throws Exception {
        fx(() -> {
            //215: BLUE RECT 1 at (750, 420), RED STAR 2 at (630, 480), BLUE STAR 4 at (510, 360)
            UIButtonActionsEnum.LAMBDALEVEL.onClick("215");
            // Each filter acts on the collectables matching it at that moment, with steps of 60:
            // the blue star at (510, 360) goes north, east, then south to (570, 360). "1 -> STAR"
            // comes before "STAR -> 7", so all three end as 7.
            for(String label : List.of("RED -> shiftWest", "STAR -> shiftNorth", "4 -> shiftEast", "BLUE -> shiftSouth", "1 -> STAR", "STAR -> 7"))
                UIButtonActionsEnum.LAMBDAFUNCTION.onClick(label);
            assertEquals(List.of(750.0, 570.0, 570.0), LambdaCollectable.getObjectList().stream().map(c -> c.getX()).toList());
            assertEquals(List.of(480.0, 420.0, 360.0), LambdaCollectable.getObjectList().stream().map(c -> c.getY()).toList());
            assertEquals(List.of("STAR", "STAR", "STAR"), LambdaCollectable.getObjectList().stream().map(c -> c.getLambdaShape()).toList());
            assertEquals(List.of(7, 7, 7), LambdaCollectable.getObjectList().stream().map(c -> c.getLambdaNumber()).toList());
            //Only lambda levels have the direction buttons
            UIButtonActionsEnum.BASICLEVEL.onClick("001");
            // Opening a basic level leaves no direction UI.
            assertNull(LambdaDirectionUI.getSingletonLambdaDirectionUI());
        });
    }
}
