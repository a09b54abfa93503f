package javafxapplication01;

import javafx.scene.image.Image;

/**
 * Button looks. The level constants are also the level types: each has its category digit (the
 * first character of its level ids), its select screen and that screen's title.
 */
public enum UIButtonEnum {
    BIG("Images/ButtonBig.png", null, null, null),
    MED("Images/ButtonMed.png", null, null, null),
    SMALL("Images/ButtonSmall.png", null, null, null),
    DIRECTION("Images/ButtonDirection.png", null, null, null),
    TUTORIALLEVEL("Images/LevelButton.png", "3", "Tutorial Puzzles", GameScreenEnum.TUTORIALLEVELS),
    BASICLEVEL("Images/LevelButton.png", "0", "Basic Puzzles", GameScreenEnum.BASICLEVELS),
    INHERITANCELEVEL("Images/LevelButton.png", "1", "Inheritance Puzzles", GameScreenEnum.INHERITANCELEVELS),
    LAMBDALEVEL("Images/LevelButton.png", "2", "Lambda Puzzles", GameScreenEnum.LAMBDALEVELS);

    private final String imagePath;
    private final String category;
    private final String title;
    private final GameScreenEnum selectScreen;

    UIButtonEnum(String imagePath, String category, String title, GameScreenEnum selectScreen) {
        this.imagePath = imagePath;
        this.category = category;
        this.title = title;
        this.selectScreen = selectScreen;
    }

    public Image getImage() { return new Image(UIButtonEnum.class.getResourceAsStream(imagePath)); }
    public String getCategory() { return category; }
    public String getTitle() { return title; }
    public GameScreenEnum getSelectScreen() { return selectScreen; }
}
