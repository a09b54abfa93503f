/*
 * Drives a level from open to finish through the helper calls, stepping Level.game.update()
 * directly instead of waiting for frames. Each test opens its own screen or level first, either
 * through its button or through UIButtonActionsEnum.TUTORIALLEVEL.onClick. Results are checked
 * through the scene, the ball, the goal and the save file. The win test reads the save file twice
 * to show that pressing DELETE in a level, or on the win screen, leaves the won level recorded.
 */
package javafxapplication01;

import static javafxapplication01.FxHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LevelTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    @Test
    void aLevelOpenedFromItsButtonIsWonAndStaysWonThoughDeleteIsPressedInALevelAndOnTheWinScreen() throws Exception {
        fx(() -> {
            GameScreenEnum.TUTORIALLEVELS.loadScreen();
            Level.setLevelType(UIButtonEnum.TUTORIALLEVEL);
            // The tutorial category is cleared first, so the 301 line found later can only come
            // from this win.
            SaveData.deleteSaveData(UIButtonEnum.TUTORIALLEVEL);
            clickButton("01");
            assertNotNull(Level.game);
            // A click on the node laid out at (1040, 20) must start play, as the next assertion
            // checks.
            click(JavaPuzzleBall.root.getChildren().stream().filter(n -> n.getLayoutX() == 1040 && n.getLayoutY() == 20).findFirst().orElseThrow());
            assertTrue(UIPlayButton.getIsPlaying());
            // The loop is capped at 400 steps so that a ball that never reaches the goal fails the
            // check below instead of looping forever. A win sets Level.game to null, which ends
            // the loop early.
            for(int i = 0; i < 400 && Level.game != null; i++)
                Level.game.update();
            assertNull(Level.game);
            text("Puzzle Complete");
            key(KeyCode.DELETE);
            text("Puzzle Complete");
        });
        // The save file holds one line per won level, and winning tutorial level 01 writes 301.
        assertTrue(Files.readAllLines(home.resolve(".javapuzzleball")).contains("301"));
        fx(() -> {
            SaveData.loadSaveData();
            clickButton("Tutorial Puzzles");
            assertEquals(GameScreenEnum.TUTORIALLEVELS, GameScreenEnum.getCurrentScreenEnum());
            // Won levels are drawn lime and unwon ones white.
            assertEquals(Color.LIME, text("01").getFill());
            assertEquals(Color.WHITE, text("02").getFill());
            clickButton("02");
            // DELETE inside a level must neither leave the level nor remove the saved win, as the
            // two checks after it show.
            key(KeyCode.DELETE);
            assertNotNull(Level.game);
        });
        assertTrue(Files.readAllLines(home.resolve(".javapuzzleball")).contains("301"));
    }

    @Test
    void aBallThatLeavesTheFieldFadesBackToItsStart() throws Exception {
        //304 without its wall: the ball bounces off the bumper and leaves at the top left
        fx(() -> {
            UIButtonActionsEnum.TUTORIALLEVEL.onClick("304");
            UIPlayButton.togglePlay();
            // The loop is capped at 600 steps. Play stops once the ball leaves the field, because
            // Game.update calls gameOver when the centre passes any edge.
            for(int i = 0; i < 600 && UIPlayButton.getIsPlaying(); i++)
                Level.game.update();
            assertFalse(UIPlayButton.getIsPlaying());
            assertNotNull(Level.game);
            // Right after the stop the ball is still where it left the field, so its return to the
            // start happens later and is polled below.
            assertNotEquals(Ball.getSingletonBall().getStartPosition(), Ball.getSingletonBall().getPosition());
        });
        // The ball counts as back only when it is at its start and fully opaque again.
        assertTrue(waitFor(() -> Ball.getSingletonBall().getPosition().equals(Ball.getSingletonBall().getStartPosition())
                && Ball.getSingletonBall().getImageView().getOpacity() == 1.0, 3));
    }

    @Test
    void spaceAndEnterPlayAndStopAndButtonsLeaveTheLevel() throws Exception {
        fx(() -> {
            UIButtonActionsEnum.TUTORIALLEVEL.onClick("302");
            key(KeyCode.SPACE);
            assertTrue(UIPlayButton.getIsPlaying());
            assertFalse(Ball.getSingletonBall().getIndicator().isVisible());
            // One step moves the ball off its start, so the check after ENTER shows that stopping
            // puts the ball back.
            Level.game.update();
            key(KeyCode.ENTER);
            assertFalse(UIPlayButton.getIsPlaying());
            assertEquals(Ball.getSingletonBall().getStartPosition(), Level.game.getBall().getLocation());
            clickButton("Main Menu");
            // Leaving through the menu button drops the level, and after that SPACE no longer
            // starts play.
            assertNull(Level.game);
            key(KeyCode.SPACE);
            assertFalse(UIPlayButton.getIsPlaying());
        });
    }

    @Test
    void pressingTheBallBeforePlayShowsTheGoalAndTheHint() throws Exception {
        fx(() -> {
            UIButtonActionsEnum.TUTORIALLEVEL.onClick("301");
            mouse(Ball.getSingletonBall().getImageView(), MouseEvent.MOUSE_PRESSED);
            // While the ball is pressed the goal carries an effect and the hint text is shown.
            // Releasing removes both, so text() must then fail to find the hint.
            assertNotNull(Goal.getSingletonGoal().getImageView().getEffect());
            text("Deflect the ball into the goal");
            mouse(Ball.getSingletonBall().getImageView(), MouseEvent.MOUSE_RELEASED);
            assertNull(Goal.getSingletonGoal().getImageView().getEffect());
            assertThrows(AssertionError.class, () -> text("Deflect the ball into the goal"));
        });
    }
}
