/*
 * Builds an LCD image 566 wide with a text resource, read as UTF-8, in lime below it inside a
 * group clipped to the screen area. An endless linear scroll starts as soon as it is constructed.
 * drawObject only adds the two nodes to the root, so the animation runs whether or not they are
 * shown.
 */
package javafxapplication01;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import javafx.animation.Animation;
import javafx.animation.Interpolator;
import javafx.animation.TranslateTransition;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

/**
 * An LCD with the lines of a text file scrolling up inside it, looping.
 */
public class ScrollingLCD {
    private static final double lcdWidth = 566;
    private ImageView lcdImageView;
    private Group textGroup;

    public ScrollingLCD(double x, double y, String textPath) {
        Image lcdImage = new Image(getClass().getResourceAsStream("Images/LCD.png"));
        lcdImageView = new ImageView(lcdImage);
        lcdImageView.setPreserveRatio(true);
        lcdImageView.setFitWidth(lcdWidth);
        lcdImageView.setX(x);
        lcdImageView.setY(y);
        // This is the height the fitted view shows, taken from the image's ratio.
        double lcdHeight = lcdWidth * lcdImage.getHeight() / lcdImage.getWidth();

        Text text = new Text(new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(textPath), StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining("\n")));
        text.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, 18));
        text.setFill(Color.LIME);
        text.setWrappingWidth(lcdWidth - 40);
        text.setTextAlignment(TextAlignment.CENTER);
        text.setTextOrigin(VPos.TOP);
        text.setX(x + 20);
        // The text starts at the LCD's bottom edge, below the clip, so it scrolls in from
        // underneath.
        text.setY(y + lcdHeight);

        //The text moves inside a group whose clip is the LCD's screen
        textGroup = new Group(text);
        // A 15-unit inset on each side keeps the text off the LCD's frame.
        textGroup.setClip(new Rectangle(x + 15, y + 15, lcdWidth - 30, lcdHeight - 30));
        // The text travels the LCD's height plus its own, ending fully above the top before the
        // cycle restarts; at 30 units a second, 300 of LCD and 600 of text take 30 seconds.
        double distance = lcdHeight + text.getLayoutBounds().getHeight();
        TranslateTransition scroll = new TranslateTransition(Duration.seconds(distance / 30), text);
        scroll.setFromY(0);
        scroll.setToY(-distance);
        scroll.setInterpolator(Interpolator.LINEAR);
        scroll.setCycleCount(Animation.INDEFINITE);
        scroll.play();
    }

    public void drawObject() {
        JavaPuzzleBall.root.getChildren().addAll(lcdImageView, textGroup);
    }
}
