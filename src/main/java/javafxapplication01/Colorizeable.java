package javafxapplication01;

import javafx.animation.Animation;
import javafx.animation.Interpolator;
import javafx.animation.TranslateTransition;
import javafx.scene.effect.Blend;
import javafx.scene.effect.BlendMode;
import javafx.scene.effect.ColorInput;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.util.Duration;

/**
 * Tinting of images, and the pulse that runs up behind every menu screen.
 */
public interface Colorizeable {
    //The one pulse animation all screens share
    TranslateTransition tt = new TranslateTransition();

    //Tints the view; the caller's clip keeps the tint to the image's shape
    static void colorize(Color c, ImageView imageView) {
        ColorInput colorInput = new ColorInput(0, 0, imageView.getImage().getWidth(), imageView.getImage().getHeight(), c);
        imageView.setEffect(new Blend(BlendMode.MULTIPLY, null, colorInput));
    }

    //A gradient band that the shared transition moves up across the screen, forever
    static Rectangle createPulsingBackground(double x, double y, double w, double h, Color c) {
        Rectangle rect = new Rectangle(x, y, w, h);
        rect.setFill(new LinearGradient(0, 1, 0, 0, true, CycleMethod.NO_CYCLE,
                new Stop(0, Color.BLACK), new Stop(0.9, c), new Stop(1, Color.GRAY)));
        tt.stop();
        tt.setNode(rect);
        tt.setDuration(Duration.seconds(4));
        tt.setInterpolator(Interpolator.LINEAR);
        tt.setFromY(0);
        tt.setToY(-(y + h));
        tt.setCycleCount(Animation.INDEFINITE);
        tt.playFromStart();
        return rect;
    }
}
