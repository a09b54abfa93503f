/*
 * Builds a level screen from a text resource and keeps the static state other classes read while
 * it is played: the engine Game, the level type, the bumpers, and the child index where behaviour
 * images go. loadLevel loads the level screen and background, clears what the previous level left,
 * creates a Game whose update, win and gameOver are tied to the UI, then reads one object a line
 * and adds the controls for the level type. leaveLevel stops play and drops the game.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.Game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;

/**
 * Loads a level from Levels/<id>.txt and holds the game being played (null outside a level).
 */
public class Level {
    public static Game game;
    private static UIButtonEnum levelType;
    private static String levelId;
    private static int backgroundImagesIndex;
    private static final List<Bumper> bumperList = new ArrayList<>();

    public static UIButtonEnum getLevelType() { return levelType; }
    public static void setLevelType(UIButtonEnum e) { levelType = e; }

    //The index in the root's children just after the level's background, where behaviours go
    public static int getBackgroundImagesIndex() { return backgroundImagesIndex; }

    public static List<Bumper> getBumperList() { return bumperList; }

    //Stops the level's game; outside a level there is none
    public static void leaveLevel() {
        if(game != null) {
            UIPlayButton.stop();
            game = null;
        }
    }

    public static void loadLevel(String id) {
        GameScreenEnum.LEVEL.loadScreen();
        levelId = id;
        GameScreenEnum.addOutsideEdge();
        JavaPuzzleBall.root.getChildren().add(new ImageView(new Image(Level.class.getResourceAsStream("Images/LevelBackground.png"))));
        // This is the child count right after the background is added; with five children before
        // it, the background sits at index 5 and this is 6.
        backgroundImagesIndex = JavaPuzzleBall.root.getChildren().size();

        //Clears the last level's state
        Ball.removeBall();
        Goal.removeGoal();
        LambdaDirectionUI.removeLambdaDirectionUI();
        LambdaCollectable.getObjectList().clear();
        UIBehaviorSlot.getSlotList().clear();
        bumperList.clear();
        // Wheel rotations are reset as well, so a new level's wheels start unturned.
        for(WheelEnum w : WheelEnum.values())
            w.resetRotation();

        // The game must exist before the file is read, because the object lines add to it.
        game = new Game(JavaPuzzleBall.nativeWidth, JavaPuzzleBall.nativeHeight) {
            @Override public void update() {
                super.update();
                //The ball's view follows the engine's ball while playing
                if(UIPlayButton.getIsPlaying())
                    Ball.getSingletonBall().setPosition(getBall().getLocation());
            }
            @Override public void win() {
                // The win is saved before the win screen replaces the level.
                SaveData.addWonLevel(levelId);
                GameScreenEnum.WIN.loadScreen();
            }
            @Override public void gameOver() {
                UIPlayButton.stop();
                Ball.getSingletonBall().destroy();
            }
        };

        //One object a line: BALL, GOAL, BUMPER, COLLECTABLE or LAMBDA, then its values
        List<String> lambdaList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(Level.class.getResourceAsStream("Levels/" + id + ".txt")));
        for(String line : (Iterable<String>) reader.lines()::iterator) {
            // Fields split on any run of whitespace, so "BUMPER RED 300 200" gives the kind,
            // colour, x and y; a blank line or an unknown first word matches no case and is
            // skipped.
            String[] p = line.trim().split("\\s+");
            switch(p[0]) {
                case "BALL":
                    // The engine ball's speed is set only here, when a BALL line is read.
                    Ball.getSingletonBall(Double.parseDouble(p[1]), Double.parseDouble(p[2]), Direction.valueOf(p[3]));
                    game.getBall().setSpeed(Ball.getStartVelocity());
                    break;
                case "GOAL":
                    Goal goal = Goal.getSingletonGoal(Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                    game.addGameObject(goal);
                    JavaPuzzleBall.root.getChildren().add(goal.getImageView());
                    break;
                case "BUMPER":
                    Bumper bumper = new Bumper(BumperEnum.valueOf(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
                    bumperList.add(bumper);
                    game.addGameObject(bumper);
                    JavaPuzzleBall.root.getChildren().add(bumper.getImageView());
                    break;
                // The fields are colour, shape, number, then x and y; any colour word other than
                // BLUE gives red.
                case "COLLECTABLE":
                    // BLUE and RED themselves, since LambdaCollectable compares colours with ==.
                    LambdaCollectable collectable = new LambdaCollectable(Double.parseDouble(p[4]), Double.parseDouble(p[5]),
                            p[1].equals("BLUE") ? Color.BLUE : Color.RED, p[2], Integer.parseInt(p[3]));
                    game.addGameObject(collectable);
                    // The glow goes in first so it is drawn behind the image and number.
                    JavaPuzzleBall.root.getChildren().addAll(collectable.getGlowImageView(), collectable.getImageView(), collectable.getNumberLabel());
                    break;
                case "LAMBDA":
                    // LAMBDAFUNCTION later splits on the same arrow, so "LAMBDA RED shiftNorth"
                    // becomes the button label "RED -> shiftNorth".
                    lambdaList.add(p[1] + " -> " + p[2]);
                    break;
            }
        }
        Ball ball = Ball.getSingletonBall();
        // These are added after every object read from the file, so they are drawn above them.
        JavaPuzzleBall.root.getChildren().addAll(ball.getIndicator(), ball.getImageView());

        //The controls, in a column on the right
        new UIPlayButton(1040, 20);
        if(levelType == UIButtonEnum.LAMBDALEVEL) {
            LambdaDirectionUI.getSingletonLambdaDirectionUI(1040, 110, ball.getStartDirection());
            for(int i = 0; i < lambdaList.size(); i++) {
                // Lambda buttons stack 68 units apart from y 280 in file order, so the third sits
                // at 416.
                UIButton lambda = new UIButton(1040, 280 + 68 * i, lambdaList.get(i), UIButtonEnum.SMALL, UIButtonActionsEnum.LAMBDAFUNCTION);
                JavaPuzzleBall.root.getChildren().addAll(lambda.getImageView(), lambda.getLabel());
            }
        } else {
            // A wheel for each colour of bumper; inheritance levels always have the BLUE one.
            for(WheelEnum w : WheelEnum.values()) {
                // Wheels are placed 160 apart by wheel order, so the second wheel is centred at y
                // 360.
                if(bumperList.stream().anyMatch(b -> b.getBumperEnum().getWheel() == w)
                        || (levelType == UIButtonEnum.INHERITANCELEVEL && w == WheelEnum.BLUE))
                    UIBehaviorSlot.drawWheel(w, 1155, 200 + 160 * w.ordinal());
            }
        }
        UIButton mainMenu = new UIButton(1040, 560, "Main Menu", UIButtonEnum.SMALL, UIButtonActionsEnum.MAINMENU);
        // The label is the level type's title, which LEVELSELECT matches to reload that type's
        // select screen.
        UIButton levelSelect = new UIButton(1040, 635, levelType.getTitle(), UIButtonEnum.SMALL, UIButtonActionsEnum.LEVELSELECT);
        JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(),
                levelSelect.getImageView(), levelSelect.getLabel());
    }
}
