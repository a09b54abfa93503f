package javafxapplication01;

import javafx.scene.paint.Color;

/**
 * A numbered button on a level select screen. Its click opens the level whose id is the
 * category digit followed by the number.
 */
public class LevelButton extends UIButton {
    private final String levelId;

    private LevelButton(double x, double y, String number, UIButtonEnum e, UIButtonActionsEnum a) {
        super(x, y, number, e, a);
        levelId = e.getCategory() + number;
        //A level won earlier shows its number in lime
        if(SaveData.getIsWon(levelId))
            label.setFill(Color.LIME);
    }

    public static void createLevelButton(double x, double y, String number, UIButtonEnum e, UIButtonActionsEnum a) {
        LevelButton button = new LevelButton(x, y, number, e, a);
        JavaPuzzleBall.root.getChildren().addAll(button.getImageView(), button.getLabel());
    }

    @Override
    protected void click() {
        action.onClick(levelId);
    }
}
