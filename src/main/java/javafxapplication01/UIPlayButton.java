/*
 * Builds the play/stop control that starts a level's game and, on stop, puts the ball, the slot
 * behaviours and the lambda collectables back to their start. The constructor replaces the static
 * view and images and adds the view to JavaPuzzleBall.root, so the static methods act on the last
 * button built. A press plays a tone and highlights the view; a release removes the highlight and
 * toggles play only while the pointer is still over the view.
 */
package javafxapplication01;

import javafx.event.EventHandler;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;

/**
 * The level's play/stop button. There is one a level, so its state is static.
 */
public class UIPlayButton {
    /**
     * Read by other classes through getIsPlaying; the constructor sets it back to false so a newly
     * opened level starts stopped.
     */
    private static boolean isPlaying = false;
    private static ImageView imageView;
    private static Image playImage;
    private static Image stopImage;

    public UIPlayButton(double x, double y) {
        isPlaying = false;
        playImage = new Image(getClass().getResourceAsStream("Images/PlayButton.png"));
        stopImage = new Image(getClass().getResourceAsStream("Images/StopButton.png"));
        imageView = new ImageView(playImage);
        imageView.setLayoutX(x);
        imageView.setLayoutY(y);
        final AudioClip tone = new AudioClip(getClass().getResource("Audio/Note4.wav").toString());
        imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                tone.play();
                pressedHighlight();
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                unhighlight();
                // The release's coordinates are local to the view, as contains expects, so
                // releasing outside the view cancels the click.
                if(imageView.contains(me.getX(), me.getY()))
                    togglePlay();
            }
        });
        JavaPuzzleBall.root.getChildren().add(imageView);
    }

    public static boolean getIsPlaying() { return isPlaying; }

    //Plays from the start, or stops and fades the ball back
    public static void togglePlay() {
        if(!isPlaying) {
            isPlaying = true;
            Ball.getSingletonBall().resetBall(0.0);
            imageView.setImage(stopImage);
            Level.game.start();
        } else {
            stop();
            // The engine's ball is put back by stop first; destroy on the ball view runs only on
            // this path, not when stop is called alone.
            Ball.getSingletonBall().destroy();
        }
    }

    //Stops the game and brings the ball, the behaviours and the collectables back
    public static void stop() {
        isPlaying = false;
        Level.game.stop();
        // The engine's ball takes the start position and direction kept by the ball view, so a
        // replay begins where the level did.
        Level.game.getBall().setLocation(Ball.getSingletonBall().getStartPosition());
        Level.game.getBall().setDirection(Ball.getSingletonBall().getStartDirection());
        // Every behaviour in every slot is brought back, so walls cut by a blade ball during play
        // reappear.
        for(UIBehaviorSlot slot : UIBehaviorSlot.getSlotList()) {
            for(AssignableBehavior behavior : slot.getBehaviorList())
                behavior.undestroy();
        }
        for(LambdaCollectable collectable : LambdaCollectable.getObjectList()) {
            collectable.undestroy();
            collectable.resetAllLambdaProperties();
        }
        imageView.setImage(playImage);
    }

    public static void pressedHighlight() {
        imageView.setEffect(new DropShadow(20, Color.WHITE));
    }

    public static void unhighlight() {
        imageView.setEffect(null);
    }
}
