package javafxapplication01;

import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

/**
 * The main menu's video, looping inside the grey panel (25, 235, 810x460).
 */
public class Video {
    private static MediaPlayer mediaPlayer;

    public Video(double x) {
        Media media = new Media(getClass().getResource("Video/MainMenu.mp4").toExternalForm());
        mediaPlayer = new MediaPlayer(media);
        mediaPlayer.setCycleCount(MediaPlayer.INDEFINITE);
        MediaView mediaView = new MediaView(mediaPlayer);
        // As wide as the panel less the same margin on both sides, centred in its height.
        mediaView.setPreserveRatio(true);
        mediaView.setFitWidth(810 - 2 * (x - 25));
        mediaView.setX(x);
        mediaView.setY(235 + (460 - mediaView.getFitWidth() * 9 / 16) / 2);
        JavaPuzzleBall.root.getChildren().add(mediaView);
        mediaPlayer.play();
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void clearMediaPlayer() {
        mediaPlayer = null;
    }
}
