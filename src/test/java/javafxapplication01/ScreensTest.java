/*
 * Checks each screen and the links between them: the legal screen at start, the main menu with its
 * video and buttons, Quit, the credits and the background test, the level select screens,
 * won-level colours with DELETE, and scaling on resize. Screens are opened by
 * GameScreenEnum.loadScreen() or by the buttons and keys a player would use. Results are asserted
 * through GameScreenEnum.getCurrentScreenEnum(), Level's type, the save file under home, or nodes
 * under JavaPuzzleBall.root. Steps that finish over time, such as timed screen changes, video
 * start, scrolling and resizing, are polled with waitFor outside the fx blocks.
 */
package javafxapplication01;

import static javafxapplication01.FxHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import javafx.geometry.BoundingBox;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.effect.Blend;
import javafx.scene.effect.ColorInput;
import javafx.scene.input.KeyCode;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.stage.WindowEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScreensTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    @Test
    void legalScreenIsSeenAtStartAndLeadsToMainMenuByItselfAndOnClick() throws Exception {
        // The start is checked through firstScreen and firstRoot rather than through the current
        // screen, which other tests change.
        assertEquals(GameScreenEnum.LEGAL, firstScreen);
        //At start the legal screen's image fills the window
        Node legalImage = firstRoot.getChildren().get(4);
        // 1280 by 720 is the design size, the same size the resize test expects at scale 1.0.
        assertEquals(new BoundingBox(0, 0, 1280, 720), legalImage.localToScene(legalImage.getBoundsInLocal()));
        fx(() -> GameScreenEnum.LEGAL.loadScreen());
        // With no input, the reloaded legal screen must reach the main menu by itself within the
        // limit of 15.
        assertTrue(waitFor(() -> GameScreenEnum.getCurrentScreenEnum() == GameScreenEnum.MAINMENU, 15));

        fx(() -> {
            GameScreenEnum.LEGAL.loadScreen();
            // A click anywhere on the root skips the wait at once.
            click(JavaPuzzleBall.root);
            assertEquals(GameScreenEnum.MAINMENU, GameScreenEnum.getCurrentScreenEnum());
        });
    }

    @Test
    void mainMenuPlaysTheVideoAndOpensEachScreen() throws Exception {
        fx(() -> GameScreenEnum.MAINMENU.loadScreen());
        assertTrue(waitFor(() -> Video.getMediaPlayer().getStatus() == MediaPlayer.Status.PLAYING, 10));
        // The video's view must lie between x 25 and 835 of the root.
        fx(() -> assertTrue(JavaPuzzleBall.root.getChildren().stream().anyMatch(n -> n instanceof MediaView
                && n.getBoundsInParent().getMinX() >= 25 && n.getBoundsInParent().getMaxX() <= 835)));

        // Each row is {button text, screen it opens, level type it sets}.
        String[][] cases = {{"Basic", "BASICLEVELS", "BASICLEVEL"}, {"Inheritance", "INHERITANCELEVELS", "INHERITANCELEVEL"},
                {"Lambda", "LAMBDALEVELS", "LAMBDALEVEL"}};
        for(String[] c : cases) {
            fx(() -> {
                GameScreenEnum.MAINMENU.loadScreen();
                clickButton(c[0]);
                assertEquals(GameScreenEnum.valueOf(c[1]), GameScreenEnum.getCurrentScreenEnum());
                assertEquals(UIButtonEnum.valueOf(c[2]), Level.getLevelType());
                // Leaving the menu releases the video, so no media player remains.
                assertNull(Video.getMediaPlayer());
            });
        }
        fx(() -> {
            GameScreenEnum.MAINMENU.loadScreen();
            clickButton("Credits");
            assertEquals(GameScreenEnum.CREDITS, GameScreenEnum.getCurrentScreenEnum());
        });
    }

    @Test
    void quitClosesAsTheWindowDoes() throws Exception {
        fx(() -> {
            GameScreenEnum.MAINMENU.loadScreen();
            var closeHandler = JavaPuzzleBall.getPrimaryStage().getOnCloseRequest();
            // A one-element array lets the lambda record the call. The handler consumes the event
            // so the stage stays open, and the finally block restores the earlier handler for
            // later tests. The check then shows that Quit raises the same close request the
            // window's close does.
            boolean[] closed = {false};
            JavaPuzzleBall.getPrimaryStage().setOnCloseRequest((WindowEvent e) -> {
                closed[0] = true;
                e.consume();
            });
            try {
                clickButton("Quit");
            } finally {
                JavaPuzzleBall.getPrimaryStage().setOnCloseRequest(closeHandler);
            }
            assertTrue(closed[0]);
        });
    }

    @Test
    void creditsScrollAndLeadToTheBackgroundTestAndBack() throws Exception {
        fx(() -> GameScreenEnum.CREDITS.loadScreen());
        // The credits have scrolled once exactly 2 Groups have a Text as first child moved up past
        // -10, within a limit of 5.
        assertTrue(waitFor(() -> JavaPuzzleBall.root.getChildren().stream().filter(n -> n instanceof Group)
                .map(n -> ((Group) n).getChildren().get(0)).filter(n -> n instanceof Text && n.getTranslateY() < -10).count() == 2, 5));
        fx(() -> {
            clickButton("???");
            assertEquals(GameScreenEnum.BACKGROUNDTEST, GameScreenEnum.getCurrentScreenEnum());
            // Children 4, 5 and 6 are the pulse rectangle, the background and the click area. The
            // tint is the paint of the ColorInput on top of the background's Blend effect.
            Rectangle pulse = (Rectangle) JavaPuzzleBall.root.getChildren().get(4);
            Node background = JavaPuzzleBall.root.getChildren().get(5);
            Paint pulseFill = pulse.getFill();
            Object tint = ((ColorInput) ((Blend) background.getEffect()).getTopInput()).getPaint();
            Rectangle clickArea = (Rectangle) JavaPuzzleBall.root.getChildren().get(6);
            // One click on the area must change both the pulse fill and the tint.
            click(clickArea);
            assertNotEquals(pulseFill, pulse.getFill());
            assertNotEquals(tint, ((ColorInput) ((Blend) background.getEffect()).getTopInput()).getPaint());

            clickButton("Credits");
            assertEquals(GameScreenEnum.CREDITS, GameScreenEnum.getCurrentScreenEnum());
            clickButton("Main Menu");
            assertEquals(GameScreenEnum.MAINMENU, GameScreenEnum.getCurrentScreenEnum());
        });
    }

    @Test
    void selectScreensShowTheirLevelsAndLeadToTheNextCategory() throws Exception {
        fx(() -> {
            GameScreenEnum.CREDITS.loadScreen();
            // T on the credits screen opens the tutorial select screen and sets the tutorial level
            // type.
            key(KeyCode.T);
            assertEquals(GameScreenEnum.TUTORIALLEVELS, GameScreenEnum.getCurrentScreenEnum());
            assertEquals(UIButtonEnum.TUTORIALLEVEL, Level.getLevelType());
            text("05");
            // Each row is {button, screen it opens, a level label shown there}. The order runs
            // basic, inheritance, lambda and back to basic, so each select screen's link to the
            // next category is clicked once.
            String[][] next = {{"Basic Puzzles", "BASICLEVELS", "12"}, {"Inheritance Puzzles", "INHERITANCELEVELS", "05"},
                    {"Lambda Puzzles", "LAMBDALEVELS", "15"}, {"Basic Puzzles", "BASICLEVELS", "12"}};
            for(String[] n : next) {
                clickButton(n[0]);
                assertEquals(GameScreenEnum.valueOf(n[1]), GameScreenEnum.getCurrentScreenEnum());
                text(n[2]);
            }
            clickButton("Main Menu");
            assertEquals(GameScreenEnum.MAINMENU, GameScreenEnum.getCurrentScreenEnum());
        });
    }

    @Test
    void wonLevelsShowAndDeleteClearsOnlyThatCategory() throws Exception {
        // The file holds basic level 02 and one line, 104, from another category. DELETE on the
        // basic screen must clear only the first.
        Files.write(home.resolve(".javapuzzleball"), List.of("002", "104"));
        fx(() -> {
            SaveData.loadSaveData();
            GameScreenEnum.BASICLEVELS.loadScreen();
            assertEquals(Color.LIME, text("02").getFill());
            assertEquals(Color.WHITE, text("01").getFill());
            key(KeyCode.DELETE);
            assertEquals(GameScreenEnum.BASICLEVELS, GameScreenEnum.getCurrentScreenEnum());
            // The screen stays open and 02 turns white.
            assertEquals(Color.WHITE, text("02").getFill());
        });
        // Only the other category's line, 104, is left in the file.
        assertEquals(List.of("104"), Files.readAllLines(home.resolve(".javapuzzleball")));
    }

    @Test
    void resizingKeepsTheContentScaledAndCentred() throws Exception {
        //Smaller, height only, larger than the design size, and back: {width, height, scale}
        double[][] sizes = {{640, 360, 0.5}, {640, 720, 0.5}, {1600, 900, 1.0}, {1280, 720, 1.0}};
        // The expected scale is the smaller of width/1280 and height/720, capped at 1.0. 640x360
        // and 640x720 both give 0.5, and 1600x900 gives 1.25, which is capped to 1.0. The last
        // size restores the design size for later tests.
        for(double[] size : sizes) {
            fx(() -> {
                JavaPuzzleBall.getPrimaryStage().setWidth(size[0]);
                JavaPuzzleBall.getPrimaryStage().setHeight(size[1]);
            });
            // The design centre (640, 360) must map to within one pixel of the window's centre, so
            // the scaled root stays centred.
            assertTrue(waitFor(() -> JavaPuzzleBall.root.getScaleX() == size[2]
                    && JavaPuzzleBall.root.localToScene(640, 360).distance(size[0] / 2, size[1] / 2) < 1, 5));
        }
    }
}
