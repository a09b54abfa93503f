/*
 * Replaces the current screen with the win screen: it unloads the previous screen, records WIN as
 * current, then adds the edge, a lime pulsing band, the menu background, two buttons and the
 * title.
 */
package javafxapplication01;

import javafx.scene.image.Image;
import javafx.scene.paint.Color;

/**
 * The screen shown when a level is won, with the way back to its select screen.
 */
public class WinScreen {
    public static void loadScreen() {
        GameScreenEnum.unloadPrevious();
        GameScreenEnum.setCurrentScreenEnum(GameScreenEnum.WIN);
        GameScreenEnum.addOutsideEdge();
        JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.LIME));
        JavaPuzzleBall.root.getChildren().add(GameScreenEnum.createMenuBackground());

        UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
        // The label is the level type's title, e.g. "Basic Puzzles" when the level type is
        // BASICLEVEL.
        UIButton levelSelect = new UIButton(905, 600, Level.getLevelType().getTitle(), UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
        JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(),
                levelSelect.getImageView(), levelSelect.getLabel());

        Image lcdImage = new Image(WinScreen.class.getResourceAsStream("Images/LCD.png"));
        GameScreenEnum.addScreenTitle(48, Color.LIME, "Puzzle Complete", lcdImage);
    }
}
