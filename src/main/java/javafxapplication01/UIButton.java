/*
 * Builds a button from a UIButtonEnum image and a centred label, both placed by layout, and
 * callers add the image view and label to the root themselves. Hovering brightens the image,
 * pressing plays a tone, and releasing over the image calls click, which passes the label text to
 * the action's onClick. Subclasses such as LevelButton override click to pass something else.
 */
package javafxapplication01;

import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

/**
 * An image with a centred label. A release over it calls its action's onClick.
 */
public class UIButton {
    /**
     * Each button loads its own tone clip when it is created.
     */
    private AudioClip tone = new AudioClip(getClass().getResource("Audio/Note4.wav").toString());
    protected ImageView imageView;
    protected Text label = new Text();
    protected UIButtonActionsEnum action;

    public UIButton(double x, double y, String text, UIButtonEnum e, UIButtonActionsEnum a) {
        action = a;
        // Placed by layout, so the view's own coordinates start at 0 and colorize covers it.
        imageView = new ImageView(e.getImage());
        imageView.setLayoutX(x);
        imageView.setLayoutY(y);

        // Small buttons get 18-point text and every other kind 24.
        label.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, e == UIButtonEnum.SMALL ? 18 : 24));
        label.setFill(Color.WHITE);
        // The label wraps at the image's width and centres its lines across it, and its vertical
        // centre sits at half the image's height.
        label.setWrappingWidth(imageView.getImage().getWidth());
        label.setTextAlignment(TextAlignment.CENTER);
        label.setTextOrigin(VPos.CENTER);
        label.setLayoutX(x);
        label.setLayoutY(y + imageView.getImage().getHeight() / 2);
        label.setText(text);
        // Clicks on the label go to the image below it.
        label.setMouseTransparent(true);

        interactions();
    }

    public ImageView getImageView() { return imageView; }
    public Text getLabel() { return label; }

    protected void click() {
        action.onClick(label.getText());
    }

    private void interactions() {
        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                imageView.setEffect(new ColorAdjust(0, 0, 0.3, 0));
            }
        });
        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                imageView.setEffect(null);
            }
        });
        imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                tone.play();
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                //Only a release over the button counts as a click
                if(imageView.contains(me.getX(), me.getY()))
                    click();
            }
        });
    }
}
