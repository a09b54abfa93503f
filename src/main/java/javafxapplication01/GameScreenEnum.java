/*
 * Builds each screen of the game: every enum constant's loadScreen lays its nodes into
 * JavaPuzzleBall.root. Every constant except WIN starts with unloadPrevious, which stops running
 * media and animations and swaps in a fresh clipped root and Scene, and then records itself in the
 * static currentScreen. Later children of the root draw on top. The menu and level-select screens
 * therefore add the edge and backgrounds first, and most of them end with the LCD title. The
 * static helpers below are shared by the constants, and dukeAnimation holds the looping animation
 * that unloadPrevious must stop.
 */
package javafxapplication01;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.Animation;
import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.animation.ParallelTransition;
import javafx.animation.SequentialTransition;
import javafx.animation.TranslateTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

/**
 * The constants carry no fields and each overrides loadScreen with its own body; screens switch by
 * calling loadScreen on the target constant, as LEGAL does with MAINMENU.
 */
public enum GameScreenEnum {
  /**
   * Intro sequence: a gradient bar sweeps under a blurred splash image. A black cover then fades
   * to reveal a second image, which fades in turn before the main menu loads. A mouse press
   * anywhere skips straight to the menu.
   */
  LEGAL() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = LEGAL;
      addOutsideEdge();
      
      // Inside a constant body getClass() returns the constant's anonymous subclass, which shares
      // the javafxapplication01 package, so "Images/..." still resolves relative to that package.
      Image image01 = new Image(getClass().getResourceAsStream("Images/LegalScreen01.png"));
      final ImageView imageView01 = new ImageView(image01);
      imageView01.setPreserveRatio(true);
      imageView01.setSmooth(true);
      imageView01.setFitWidth(1280);

      GaussianBlur gaussianBlur = new GaussianBlur();
      gaussianBlur.setRadius(4);
      imageView01.setEffect(gaussianBlur);

      Image image02 = new Image(getClass().getResourceAsStream("Images/LegalScreen02.png"));
      final ImageView imageView02 = new ImageView(image02);
      imageView02.setPreserveRatio(true);
      imageView02.setSmooth(true);
      imageView02.setFitWidth(1280);
      
      // The bar starts at x 200; its fill runs left to right from black to red over the first 90%
      // and to white at the right edge.
      final Rectangle rect1 = new Rectangle(200, 150, 100, 200);
      LinearGradient gradient1 = new LinearGradient(0, 0, 1, 0, true, CycleMethod.NO_CYCLE, 
              new Stop(0, Color.BLACK), new Stop(0.9, Color.rgb(255, 0, 0)), new Stop(1, Color.WHITE));
      rect1.setFill(gradient1);
      // This full-screen cover keeps the default Rectangle fill (black); fading it from opacity 1
      // to 0 reveals imageView02 beneath it.
      final Rectangle rect2 = new Rectangle(0, 0, 1280, 720);
      
      final FadeTransition ft = new FadeTransition();
      ft.setDuration(Duration.seconds(2));
      ft.setNode(rect2);
      ft.setFromValue(1.0);
      ft.setToValue(0.0);
      // The same FadeTransition is reused. When the cover fade ends, it is retargeted at
      // imageView02 with a 2 s delay and played again. Its finish handler is swapped before that
      // second run ends, so the second completion opens the main menu instead of repeating this
      // step.
      ft.setOnFinished(new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent eh) {
          ft.setDelay(Duration.seconds(2));
          ft.setDuration(Duration.seconds(2.0));
          ft.setNode(imageView02);
          ft.setFromValue(1.0);
          ft.setToValue(0.0);

          ft.play();

          ft.setOnFinished(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent eh) {
              unloadPrevious();
              MAINMENU.loadScreen();
            }
          });
        }
      });


      // Slides the bar right by 780 after a 0.75 s pause, at constant speed over 4 s; since it
      // starts at x 200, its left edge ends at 980.
      final TranslateTransition tt = new TranslateTransition();
      tt.setDelay(Duration.seconds(0.75));
      tt.setDuration(Duration.seconds(4.0));
      tt.setInterpolator(Interpolator.LINEAR);
      tt.setNode(rect1);
      tt.setToX(780.0);
      // The fade chain begins only when the sweep finishes. The blurred image and the bar are
      // hidden at that moment, leaving the black cover over imageView02.
      tt.setOnFinished(new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent eh) {
          ft.play();

          imageView01.setVisible(false);
          rect1.setVisible(false);
        }
      });
      tt.play();

      // Draw order is bottom to top: second image, black cover, bar, then the blurred first image
      // over them all.
      JavaPuzzleBall.root.getChildren().addAll(imageView02, rect2, rect1, imageView01);
      
      // This handler goes on the Scene made by the unloadPrevious call above, so the next screen's
      // new Scene drops it. Stopping both transitions first keeps their finish handlers from later
      // loading the main menu a second time.
      JavaPuzzleBall.getPrimaryStage().getScene().setOnMousePressed(new EventHandler<MouseEvent>() {
        @Override
        public void handle(MouseEvent me) {
          tt.stop();
          ft.stop();
          unloadPrevious();
          MAINMENU.loadScreen();
        }
      });
    }
  },
  MAINMENU() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = MAINMENU;
      
      addOutsideEdge();
      JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.LIME));
      JavaPuzzleBall.root.getChildren().add(createMenuBackground());
      // Gray panel at 25,235, 810×460, placed where the video goes. It is added before the Video
      // is built so that it can be taken out again on failure.
      Rectangle rect1 = new Rectangle(25, 235, 810, 460);
      rect1.setFill(Color.rgb(128, 128, 128));
      JavaPuzzleBall.root.getChildren().add(rect1);
      try {
        new Video(38.5);
      } catch (Exception ex) {
        JavaPuzzleBall.root.getChildren().remove(rect1);
        Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
      }
 
      // The buttons form a column at x 880 in 80 px steps (250, 330, 410), with a wider 110 px gap
      // before Credits at 520 and Quit at 600. Each UIButton contributes an image and a label, and
      // both are added to the root below.
      UIButton basic = new UIButton(880, 250, "Basic", UIButtonEnum.BIG, UIButtonActionsEnum.BASICMENU);
      UIButton inheritance = new UIButton(880, 330, "Inheritance", UIButtonEnum.BIG, UIButtonActionsEnum.INHERITANCEMENU);
      UIButton lambda = new UIButton(880, 410, "Lambda", UIButtonEnum.BIG, UIButtonActionsEnum.LAMBDAMENU);
      UIButton credits = new UIButton(880, 520, "Credits", UIButtonEnum.BIG, UIButtonActionsEnum.CREDITS);
      UIButton quit = new UIButton(880, 600, "Quit", UIButtonEnum.BIG, UIButtonActionsEnum.QUITGAME);
      JavaPuzzleBall.root.getChildren().addAll(basic.getImageView(), basic.getLabel(), 
              inheritance.getImageView(), inheritance.getLabel(), lambda.getImageView(), lambda.getLabel(),
              credits.getImageView(), credits.getLabel(), quit.getImageView(), quit.getLabel()); 
      
      Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
      // The "\n" splits the title over two lines inside the title text's 720 px wrapping width.
      addScreenTitle(48, Color.LIME, "Java Puzzle Ball\n(Version 3.1)", lcdImage);
    }
  },
  CREDITS() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = CREDITS;
      addOutsideEdge();
      JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.LIME));
      JavaPuzzleBall.root.getChildren().add(createMenuBackground());
      
      // The two bottom buttons sit at x 25 and x 905, the same corners the level-select screens
      // use.
      UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
      UIButton backgroundTest = new UIButton(905, 600, "???", UIButtonEnum.MED, UIButtonActionsEnum.BACKGROUNDTEST);
      
      // Each ScrollingLCD takes a position and a text resource path and gets its own drawObject
      // call, while the buttons' nodes are added to the root directly below.
      ScrollingLCD nameScreen = new ScrollingLCD(42, 230, "Text/Names.txt");
      nameScreen.drawObject();
      ScrollingLCD legalScreen = new ScrollingLCD(672, 320, "Text/Legal.txt");
      legalScreen.drawObject();
      
      JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(),
              backgroundTest.getImageView(), backgroundTest.getLabel());
      
      Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
      addScreenTitle(48, Color.LIME, "Credits", lcdImage);
    }
  },
  /**
   * Color test screen: each click plays a note and retints both backgrounds at random.
   */
  BACKGROUNDTEST() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = BACKGROUNDTEST;
      // getResource gives a URL, and AudioClip takes its string form as source; a new clip is
      // built on this load and on every click.
      new AudioClip(getClass().getResource("Audio/Note4.wav").toString()).play();
      
      addOutsideEdge();
      Rectangle animatedRect = Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.LIME);
      ImageView backgroundView = createMenuBackground();
      // Invisible full-screen rectangle (alpha 0) that receives the clicks. It is added above the
      // backgrounds but before the Credits button, so the button stays on top and clickable.
      final Rectangle rect1 = new Rectangle(0, 0, 1280, 720);
      rect1.setFill(Color.rgb(0, 0, 0, 0.0));
      
      UIButton credits = new UIButton(1010, 600, "Credits", UIButtonEnum.SMALL, UIButtonActionsEnum.CREDITS);
      
      JavaPuzzleBall.root.getChildren().addAll(animatedRect, backgroundView, rect1,
              credits.getImageView(), credits.getLabel());
      
      // Each click recolors the background and the pulsing gradient at random
      rect1.setOnMouseReleased(me -> {
          new AudioClip(getClass().getResource("Audio/Note4.wav").toString()).play();
          // Each channel is (int)(Math.random() * 255), a value from 0 to 254; for example, 0.5
          // gives 127.5, truncated to 127.
          Colorizeable.colorize(Color.rgb((int)(Math.random() * 255), (int)(Math.random() * 255), (int)(Math.random() * 255)), backgroundView);
          // The new gradient runs bottom to top (y 1 to 0): black at the bottom, the random color
          // at 90%, gray at the top. It replaces the pulsing rectangle's fill.
          LinearGradient gradient1 = new LinearGradient(0, 1, 0, 0, true, CycleMethod.NO_CYCLE, 
              new Stop(0, Color.BLACK), new Stop(0.9, Color.rgb((int)(Math.random() * 255), (int)(Math.random() * 255), (int)(Math.random() * 255))),
              new Stop(1, Color.GRAY));
          animatedRect.setFill(gradient1);
      });
    }
  },
  TUTORIALLEVELS() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = TUTORIALLEVELS;
      addOutsideEdge();
      JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.KHAKI));
      JavaPuzzleBall.root.getChildren().add(createMenuBackground());
      UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
      JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel());

      // The Duke figure is added before the Basic Puzzles button and the title, so both draw above
      // it.
      addDukeTutorialImage();
      // The forward button uses LEVELSELECT like those on the other level screens; where it leads
      // is decided by that action, not by its label.
      UIButton basic = new UIButton(905, 600, "Basic Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
      JavaPuzzleBall.root.getChildren().addAll(basic.getImageView(), basic.getLabel());
      
      // Level buttons are laid out in columns 250 px apart (x 40, 290, 540, 790, 1040) and rows at
      // y 225, 350 and 475, five per row; the result of createLevelButton is not kept here.
      LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
      LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
      LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
      LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
      LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.TUTORIALLEVEL, UIButtonActionsEnum.TUTORIALLEVEL);
      
      Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
      addScreenTitle(48, Color.KHAKI, "Tutorial Puzzles", lcdImage);
    }
  },
  BASICLEVELS() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = BASICLEVELS;
      addOutsideEdge();
      JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.VIOLET));
      JavaPuzzleBall.root.getChildren().add(createMenuBackground());
      
      UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
      UIButton inheritance = new UIButton(905, 600, "Inheritance Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
      
      // Twelve buttons: two full rows of five and two more starting the third row.
      LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(40, 350, "06", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(290, 350, "07", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(540, 350, "08", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(790, 350, "09", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(1040, 350, "10", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(40, 475, "11", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      LevelButton.createLevelButton(290, 475, "12", UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL);
      
      JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(),
              inheritance.getImageView(), inheritance.getLabel());
      
      Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
      addScreenTitle(48, Color.VIOLET, "Basic Puzzles", lcdImage);
    }
  },
  INHERITANCELEVELS() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = INHERITANCELEVELS;
      addOutsideEdge();
      JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.TURQUOISE));
      JavaPuzzleBall.root.getChildren().add(createMenuBackground());
      
      UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
      UIButton lambda = new UIButton(905, 600, "Lambda Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
      
      LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
      LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
      LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
      LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
      LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL);
      
      addDukeTutorialImage();
      
      JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(),
              lambda.getImageView(), lambda.getLabel());
      
      Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
      addScreenTitle(48, Color.TURQUOISE, "Inheritance Puzzles", lcdImage);
    }
  },
  LAMBDALEVELS() {
    @Override
    public void loadScreen() {
      unloadPrevious();
      currentScreen = LAMBDALEVELS;
      addOutsideEdge();
      JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 1280, 200, Color.ORANGE));
      JavaPuzzleBall.root.getChildren().add(createMenuBackground());
      
      UIButton mainMenu = new UIButton(25, 600, "Main Menu", UIButtonEnum.MED, UIButtonActionsEnum.MAINMENU);
      UIButton basic = new UIButton(905, 600, "Basic Puzzles", UIButtonEnum.MED, UIButtonActionsEnum.LEVELSELECT);
      
      // Fifteen buttons fill all three rows of five.
      LevelButton.createLevelButton(40, 225, "01", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(290, 225, "02", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(540, 225, "03", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(790, 225, "04", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(1040, 225, "05", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(40, 350, "06", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(290, 350, "07", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(540, 350, "08", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(790, 350, "09", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(1040, 350, "10", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(40, 475, "11", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(290, 475, "12", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(540, 475, "13", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(790, 475, "14", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      LevelButton.createLevelButton(1040, 475, "15", UIButtonEnum.LAMBDALEVEL, UIButtonActionsEnum.LAMBDALEVEL);
      
      JavaPuzzleBall.root.getChildren().addAll(mainMenu.getImageView(), mainMenu.getLabel(),
              basic.getImageView(), basic.getLabel());
      
      Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
      addScreenTitle(48, Color.ORANGE, "Lambda Puzzles", lcdImage);
    }
  },
  /**
   * Starts a level's screen, which Level.loadLevel then fills.
   */
  LEVEL() {
    @Override
    public void loadScreen() {
      // LEVEL only clears the old screen and records itself; no edge, background or title is added
      // here.
      unloadPrevious();
      currentScreen = LEVEL;
    }
  },
  WIN() {
    @Override
    public void loadScreen() {
      // This constant neither calls unloadPrevious nor sets currentScreen itself; the whole screen
      // comes from WinScreen.loadScreen.
      WinScreen.loadScreen();
    }
  };
  
  /**
   * Null until the first loadScreen or setCurrentScreenEnum call; every loadScreen body except
   * WIN's assigns it right after unloadPrevious.
   */
  private static GameScreenEnum currentScreen;
  public static GameScreenEnum getCurrentScreenEnum() {
    return currentScreen;
  }
  /**
   * This package-private setter lets classes in this package record a screen without building it.
   */
  static void setCurrentScreenEnum(GameScreenEnum screen) {
    currentScreen = screen;
  }
  // The tutorial image's ball drop, set by addDukeTutorialImage.
  private static Animation dukeAnimation;
  
  /**
   * Nodes must be added after unloadPrevious runs, because it replaces JavaPuzzleBall.root;
   * anything added earlier would stay in the discarded root.
   */
  public abstract void loadScreen();
  
  /**
   * Tears down the current screen and leaves an empty root for the next one. LEGAL's mouse handler
   * calls it just before MAINMENU.loadScreen, which calls it again; the second call simply builds
   * another empty root.
   */
  public static void unloadPrevious() {
    // The player is stopped before clearMediaPlayer drops the reference, while it can still be
    // reached.
    if (Video.getMediaPlayer() != null) {
      Video.getMediaPlayer().stop();
      Video.clearMediaPlayer();
    }
    // Colorizeable.tt is stopped with no null check, so it has to be set before any screen is
    // left.
    Colorizeable.tt.stop();
    // The tutorial image's endless drop would otherwise run on with the discarded root.
    if (dukeAnimation != null) {
      dukeAnimation.stop();
    }
    // The new root is clipped to the 1280×720 design area, so anything drawn outside that
    // rectangle is cut off.
    JavaPuzzleBall.root = new Group();
    Rectangle clippingRect = new Rectangle(1280, 720);
    JavaPuzzleBall.root.setClip(clippingRect);
    // The replacement Scene copies the current scene's width and height, so the window size
    // survives the switch; its fill is black behind the root.
    JavaPuzzleBall.getPrimaryStage().setScene(new Scene(JavaPuzzleBall.root, JavaPuzzleBall.getPrimaryStage().getScene().getWidth(),
      JavaPuzzleBall.getPrimaryStage().getScene().getHeight(), Color.BLACK));
    // After the new scene, whose change sends mouse-exited to the level's ball, which reads Level.game
    javafxapplication01.Level.leaveLevel();
    // These run after the root and scene are replaced, so any use of JavaPuzzleBall.root inside
    // them refers to the new one.
    JavaPuzzleBall.centerRoot();
    JavaPuzzleBall.scaleRoot();
    JavaPuzzleBall.keyboardInteractions();
    
    // Only a request; the JVM may ignore it.
    System.gc();
  }
  
  /**
   * Adds four black bands lying just outside the 0–1280 by 0–720 area: 200 px tall above and below
   * it, 100 px wide to the left and right.
   */
  public static void addOutsideEdge() {
    Rectangle topRect = new Rectangle(0, -200, 1280, 200);
    Rectangle bottomRect = new Rectangle(0, 720, 1280, 200);
    Rectangle leftRect = new Rectangle(-100, 0, 100, 720);
    Rectangle rightRect = new Rectangle(1280, 0, 100, 720);
    topRect.setFill(Color.BLACK);
    bottomRect.setFill(Color.BLACK);
    leftRect.setFill(Color.BLACK);
    rightRect.setFill(Color.BLACK);
    JavaPuzzleBall.root.getChildren().addAll(topRect, bottomRect, leftRect, rightRect);
  }
  
  /**
   * Builds a new Image and node on every call, because a node can belong to only one parent.
   */
  static ImageView createMenuBackground() {
    Image background = new Image(GameScreenEnum.class.getResourceAsStream("Images/Background_05_full.png"));
    ImageView backgroundView = new ImageView(background);
    // Clipping the view by a second view of the same image limits drawing to the image's opaque
    // pixels.
    backgroundView.setClip(new ImageView(background));
    // Starts with a dark-green tint; BACKGROUNDTEST later retints this same node by passing it to
    // colorize again.
    Colorizeable.colorize(Color.rgb(10, 60, 10), backgroundView);
    // Caches the rendered result as a bitmap.
    backgroundView.setCache(true);
    return backgroundView;
  }
  
  /**
   * Places an LCD frame and a centered title at the top. It is called last on the menu screens, so
   * it draws above everything else.
   */
  static void addScreenTitle(int fontSize, Color labelColor, String label, Image lcdImage) {
    ImageView lcdImageView = new ImageView(lcdImage);    
    lcdImageView.setPreserveRatio(true);
    lcdImageView.setFitHeight(241);
    // Centers the scaled LCD and shifts it 4 px right. Scaled width = 241 × imageWidth /
    // imageHeight; for an 800×400 image that is 482, giving (1280 − 482) / 2 + 4 = 403.
    lcdImageView.setX(((1280 - ((lcdImageView.getFitHeight() * 
            lcdImage.getWidth()) / lcdImage.getHeight())) / 2) + 4);
    lcdImageView.setY(-48);
    
    Text title = new Text();
    title.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, fontSize));
    // The text box spans x 284 to 1004 (284 + 720 wrapping width), whose middle, 644, matches the
    // LCD's center with the same 4 px shift.
    title.setX(284);
    title.setY(75);
    title.setFill(labelColor);
    title.setWrappingWidth(720);
    title.setTextAlignment(TextAlignment.CENTER);
    // With VPos.CENTER, y 75 is the vertical middle of the text block, so a two-line title extends
    // evenly above and below it.
    title.setTextOrigin(VPos.CENTER);
    title.setText(label);
    
    JavaPuzzleBall.root.getChildren().addAll(lcdImageView, title);
  }
  
  /**
   * Places a Duke figure near the bottom center, with a glove over it and a ball that repeatedly
   * drops toward the glove.
   */
  private static void addDukeTutorialImage() {
    Image dukeImage = new Image(GameScreenEnum.class.getResourceAsStream("Images/Duke.png"));
    ImageView dukeImageView = new ImageView(dukeImage);
    dukeImageView.setPreserveRatio(true);
    dukeImageView.setFitWidth(60);
    // Uses the scaled height (fitWidth × imageHeight / imageWidth) plus half the fit width; for a
    // square image, (1280 − 60) / 2 + 30 = 640.
    dukeImageView.setX(((1280 - ((dukeImageView.getFitWidth() * 
            dukeImage.getHeight()) / dukeImage.getWidth())) / 2) + (dukeImageView.getFitWidth() / 2));
    dukeImageView.setY(550);

    Image gloveImage = new Image(GameScreenEnum.class.getResourceAsStream("Images/Glove.png"));
    ImageView gloveImageView = new ImageView(gloveImage);
    gloveImageView.setPreserveRatio(true);
    gloveImageView.setFitWidth(50);
    // The glove sits at +20, −10 from Duke; the ball sits 20 further right and 250 above the
    // glove.
    gloveImageView.setX(dukeImageView.getX() + 20);
    gloveImageView.setY(dukeImageView.getY() - 10);

    Image ballImage = new Image(GameScreenEnum.class.getResourceAsStream("Images/Ball.png"));
    ImageView ballImageView = new ImageView(ballImage);
    ballImageView.setPreserveRatio(true);
    ballImageView.setFitWidth(25);
    ballImageView.setX(gloveImageView.getX() + 20);
    // Starting at y 550 − 10 − 250 = 290, the ball's 260 px drop brings it to y 550, Duke's top
    // edge.
    ballImageView.setY(gloveImageView.getY() - 250);

    DropShadow dropShadow = new DropShadow();
    dropShadow.setRadius(2);
    dropShadow.setColor(Color.rgb(255, 253, 153));
    dukeImageView.setEffect(dropShadow);

    // This fade has no node of its own; inside the ParallelTransition it animates the parent's
    // node, the ball.
    FadeTransition ft = new FadeTransition();
    ft.setDuration(Duration.seconds(0.4));
    ft.setFromValue(0.0);
    ft.setToValue(1.0);

    TranslateTransition tt = new TranslateTransition();
    tt.setDuration(Duration.seconds(3.5));
    // EASE_OUT makes the ball slow down as it nears the end of its drop.
    tt.setInterpolator(Interpolator.EASE_OUT);
    tt.setNode(ballImageView);
    tt.setToY(260);

    // The parallel part lasts 3.5 s, the longer of its two children, so the 0.4 s fade-in finishes
    // early in the fall.
    ParallelTransition pt = new ParallelTransition(ft, tt);
    pt.setNode(ballImageView);

    FadeTransition fadeOut = new FadeTransition();
    fadeOut.setDuration(Duration.seconds(0.4));
    fadeOut.setNode(ballImageView);
    fadeOut.setFromValue(1.0);
    fadeOut.setToValue(0.0);

    // One cycle is 3.5 s of falling, then a 0.4 s fade-out, 3.9 s in all.
    SequentialTransition st = new SequentialTransition(pt, fadeOut);
    st.setNode(ballImageView);
    // Loops until unloadPrevious stops it.
    st.setCycleCount(Animation.INDEFINITE);
    st.play();
    dukeAnimation = st;

    // Added in this order, so the ball draws over the glove and the glove over Duke.
    JavaPuzzleBall.root.getChildren().addAll(dukeImageView, gloveImageView, ballImageView);
  }
}
