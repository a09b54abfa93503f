package javafxapplication01;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Application entry point. It owns the single stage and the root group every screen is drawn into,
 * and keeps that root scaled to fit the window at the 1280x720 design size.
 */
public class JavaPuzzleBall extends Application {

    // Data
    public static Group root = new Group(); //root node of the scene, scaled and translated when the window is resized
    private static Stage primaryStage;
    private static String courierFontName;
    
    // App dimensions
    public static final double nativeWidth = 1280.0;
    public static final double nativeHeight = 720.0;

    /**
     * Gap per side between the design frame and the scaled content, in design units; recomputed on
     * every resize.
     */
    private static double borderOffsetX = 0.0;
    private static double borderOffsetY = 0.0;
    
    /**
     * Space taken by window decorations (stage size minus scene size). Stays zero until the first
     * resize that reports a positive size, and is measured again on each resize.
     */
    private static double sceneBorderHeight = 0.0;
    private static double sceneBorderWidth = 0.0;
    
    private void init(Stage ps) {
        
        
        primaryStage = ps;
        
        // The font family depends on the OS: "monospace" on Linux, "Courier New" elsewhere. Labels
        // read it through getCourierFontName.
        if(System.getProperty("os.name").toLowerCase().contains("linux"))
            courierFontName = "monospace";
        else
            courierFontName = "Courier New";
       
       
        primaryStage.setTitle("Java Puzzle Ball");
        
        primaryStage.setScene(new Scene(root, nativeWidth, nativeHeight, Color.BLACK)); 
        primaryStage.setResizable(true);
        
        // Save data is loaded before the first screen is loaded.
        SaveData.loadSaveData();
        
        
        
        // Listeners are attached before show(), so the first real sizing of the stage already
        // rescales the root.
        enableResizableStage();
        
        
        GameScreenEnum.LEGAL.loadScreen();
        
        
        keyboardInteractions();
        
        // Closing the window ends the whole JVM.
        closeWindow(primaryStage);
    }
    
    
    
    
// getters / setters ==========================================================
    static public Stage getPrimaryStage() {
        return primaryStage;
    }    
    static public String getCourierFontName() {
        return courierFontName;
    }    
    
    
    
    static public double getBorderOffsetX() {
        return borderOffsetX;
    }
    static public double getBorderOffsetY() {
        return borderOffsetY;
    }
    
//STAGE WINDOW ================================================================    
    private static void enableResizableStage() { 
        // One listener serves both axes of the stage and of the scene, so a resize that changes
        // width and height runs the rescale more than once.
        ResizeStage resizeListener = new ResizeStage();
        primaryStage.widthProperty().addListener(resizeListener);
        primaryStage.heightProperty().addListener(resizeListener);
        // Showing the window sizes only the stage, and a resize changes the scene after the stage,
        // so the listener follows the scene too, and each new screen's scene in turn.
        primaryStage.getScene().widthProperty().addListener(resizeListener);
        primaryStage.getScene().heightProperty().addListener(resizeListener);
        primaryStage.sceneProperty().addListener((observable, oldScene, newScene) -> {
            newScene.widthProperty().addListener(resizeListener);
            newScene.heightProperty().addListener(resizeListener);
        });
    }
 
    
    //Listener on the stage and scene width and height that rescales and recenters the root node
    private static class ResizeStage implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
            System.out.println("resized:" + primaryStage.getWidth() + "," + primaryStage.getHeight());

            //measure the window decoration size whenever the stage has a real size: the stage
            //reports a new size before the scene does, so the last event of a resize sets it right
            if(primaryStage.getWidth() > 0.0 && primaryStage.getHeight() > 0.0)
            {
                sceneBorderWidth = primaryStage.getWidth() - primaryStage.getScene().getWidth();
                sceneBorderHeight = primaryStage.getHeight() - primaryStage.getScene().getHeight();
            }
            
            windowSizeChanged();
        }
    }
    
    
    private static void windowSizeChanged() {
        // Scale runs first, because the offsets below read the new scale.
        scaleRoot();
        centerRoot();
        // With scale 0.5 the offsets are (1280 - 640) / 2 = 320 and (720 - 360) / 2 = 180.
        borderOffsetX = ((nativeWidth - (nativeWidth * root.getScaleX()) ) / 2.0);
        borderOffsetY = ((nativeHeight - (nativeHeight * root.getScaleY()) ) / 2.0);
    }
    
    
    //Scale the root node to the window size
    static public void scaleRoot() {
       // The scale starts from the usable width. For example, a usable width of 640 gives 0.5.
       double scale = (primaryStage.getWidth() - sceneBorderWidth) / (nativeWidth);
       
        //To prevent stretching, only check either width max or height max, whichever is smaller (it goes out of bounds)
        if((primaryStage.getWidth() - sceneBorderWidth) > nativeWidth && (primaryStage.getHeight() - sceneBorderHeight) > nativeHeight)//larger than the native size in both directions, no need to scale at all
           scale = 1.0;
        else if((((primaryStage.getWidth() - sceneBorderWidth) / nativeWidth) * nativeHeight) > primaryStage.getScene().getHeight()) //if the width scale is bigger than the height, then use height, instead
        {
            double acceptableWidth = (((primaryStage.getHeight() - sceneBorderHeight) * nativeWidth) / nativeHeight);
            scale = (acceptableWidth / nativeWidth);
        }
        // The same factor on both axes keeps the 16:9 ratio.
        root.setScaleY( scale );
        root.setScaleX( scale );
    }
    
    static public void centerRoot() {
        // For a 1920x1080 usable area, the translation is (1920 - 1280) / 2 = 320 and (1080 - 720)
        // / 2 = 180.
        root.setTranslateX((primaryStage.getWidth() - nativeWidth - sceneBorderWidth) / 2.0);
        root.setTranslateY((primaryStage.getHeight() - nativeHeight - sceneBorderHeight) / 2.0);
    }    
    static public void uncenterRoot() {
        // Only the translation is reset; the scale is left as it is.
        root.setTranslateX(0);
        root.setTranslateY(0);
    }
    

    
    
//USER INTERACTIONS ================================================================    
    
    static public void keyboardInteractions() {
        
        primaryStage.getScene().setOnKeyPressed((KeyEvent ke) -> {
            //shortcuts to levels from the credits screen
            if(GameScreenEnum.getCurrentScreenEnum().equals(GameScreenEnum.CREDITS)) {
                if(ke.getCode().equals(KeyCode.T) || ke.getCode().equals(KeyCode.F1)) {
                    new AudioClip(JavaPuzzleBall.class.getResource("Audio/Note4.wav").toString()).play();
                    GameScreenEnum.unloadPrevious();
                    GameScreenEnum.TUTORIALLEVELS.loadScreen();
                    Level.setLevelType(UIButtonEnum.TUTORIALLEVEL);
                } else if(ke.getCode().equals(KeyCode.DIGIT4) || ke.getCode().equals(KeyCode.NUMPAD4)) {
                    new AudioClip(JavaPuzzleBall.class.getResource("Audio/Note4.wav").toString()).play();
                    UIButtonActionsEnum.LAMBDALEVEL.onClick("204");
                } else if(ke.getCode().equals(KeyCode.DIGIT6) || ke.getCode().equals(KeyCode.NUMPAD6)) {
                    new AudioClip(JavaPuzzleBall.class.getResource("Audio/Note4.wav").toString()).play();
                    UIButtonActionsEnum.LAMBDALEVEL.onClick("206");
                }
            }

            //delete the save data of the level select screen currently shown
            if(ke.getCode().equals(KeyCode.DELETE) ) {
                if(GameScreenEnum.getCurrentScreenEnum().equals(GameScreenEnum.TUTORIALLEVELS)) {
                    SaveData.deleteSaveData(UIButtonEnum.TUTORIALLEVEL);
                    new AudioClip(JavaPuzzleBall.class.getResource("Audio/Note4.wav").toString()).play();
                    GameScreenEnum.unloadPrevious();
                    GameScreenEnum.TUTORIALLEVELS.loadScreen();
                } else if(GameScreenEnum.getCurrentScreenEnum().equals(GameScreenEnum.BASICLEVELS)) {
                    SaveData.deleteSaveData(UIButtonEnum.BASICLEVEL);
                    new AudioClip(JavaPuzzleBall.class.getResource("Audio/Note4.wav").toString()).play();
                    GameScreenEnum.unloadPrevious();
                    GameScreenEnum.BASICLEVELS.loadScreen();
                } else if(GameScreenEnum.getCurrentScreenEnum().equals(GameScreenEnum.INHERITANCELEVELS)) {
                    SaveData.deleteSaveData(UIButtonEnum.INHERITANCELEVEL);
                    new AudioClip(JavaPuzzleBall.class.getResource("Audio/Note4.wav").toString()).play();
                    GameScreenEnum.unloadPrevious();
                    GameScreenEnum.INHERITANCELEVELS.loadScreen();
                } else if(GameScreenEnum.getCurrentScreenEnum().equals(GameScreenEnum.LAMBDALEVELS)) {
                    SaveData.deleteSaveData(UIButtonEnum.LAMBDALEVEL);
                    new AudioClip(JavaPuzzleBall.class.getResource("Audio/Note4.wav").toString()).play();
                    GameScreenEnum.unloadPrevious();
                    GameScreenEnum.LAMBDALEVELS.loadScreen();
                }
            }
            
            //key listening for the play/pause shortcut (highlight while pressed)
            if((ke.getCode().equals(KeyCode.SPACE) || ke.getCode().equals(KeyCode.ENTER)) && !(Level.game == null)) {
                UIPlayButton.pressedHighlight();
            }
        });

        primaryStage.getScene().setOnKeyReleased((KeyEvent ke) -> {
            //shortcut for play/pause (and remove highlight)
            if((ke.getCode().equals(KeyCode.SPACE) || ke.getCode().equals(KeyCode.ENTER)) && !(Level.game == null)) {
                UIPlayButton.togglePlay();
                UIPlayButton.unhighlight();
            }
        });
    }
    

    
//MAIN START AND HELPER CLASSES ================================================================    
    
    @Override
    public void start(Stage primaryStage) throws Exception {
        init(primaryStage);
        // The stage is shown after init, so the scene, listeners and first screen are in place.
        primaryStage.show(); //show it after initializing it
    }

    private void closeWindow(Stage stage) {
        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                System.out.println("Quit");
                System.exit(0);
            }
        });
    }
    
    public static void main(String[] args) {
        launch(args);
    }

}
