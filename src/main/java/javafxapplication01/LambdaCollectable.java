/*
 * A round bumper for the lambda puzzle levels that the ball collects on contact. Each instance is
 * created at a tile, joins the static objectList and keeps two sets of values: the color, shape
 * and number it was built with, and the current lambda shape and number, which can be changed and
 * later reset. The shift methods move it in 60-pixel steps and rebuild its octagonal collision
 * walls, label and glow each time. When the ball hits it, destroy fades it out and, using every
 * instance in the list, decides between a win, a game over or just a tone; undestroy reverses
 * this.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javafx.animation.Animation;
import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

public class LambdaCollectable extends ClickableObject {
    
    //Data
    private final double innerRadius = getWidth() / 2;
    /**
     * Every instance ever constructed is added here, and the win check scans the whole list.
     */
    private static List<LambdaCollectable> objectList = new ArrayList<>(); // store state
    
    //data used to return to off state
    private AudioClip tone;
    private Image imagePressed;
    private Color color;
    /**
     * The shape given to the constructor, kept so resetLambdaShape can restore it after
     * setLambdaShape changes lambdaShape.
     */
    private String shape;
    
    private String lambdaShape;
    /**
     * The constructor number; lambdaNumber is the value currently shown, and resetLambdaNumber
     * copies this back into it.
     */
    private int number;
    private int lambdaNumber;
    private Text numberLabel = new Text();
    
    /**
     * Image position after centering in the constructor; the shift methods place the image at this
     * position plus the offset.
     */
    private double xPosition;
    private double yPosition;
    /**
     * Offsets in whole tiles of 60 pixels: two calls to shiftNorth leave yOffset at -120.
     */
    private int xOffset;
    private int yOffset;
    
    private FadeTransition fadeTransition;
    
    /**
     * Set by destroy and cleared by undestroy; affect and the mouse press handlers check it so a
     * destroyed object does nothing more.
     */
    private boolean isDestroyed = false;
    
    //pulsing glow shown around the object
    private final Image glowImage = new Image(getClass().getResourceAsStream("Images/BladeGlow.png"));
    private ImageView glowImageView;
    private FadeTransition glowFade;
        
    //Constructor
    public LambdaCollectable(double x, double y, Color c, String s, int n) {
        // The 60.0 is the tile size: the same value is used to center the image and as the label's
        // wrapping width.
        super(60.0, x, y, "Images/BlueBumper.png");
        
        //center the image if it's not the same size as the tile size
        imageView.setX(imageView.getX() + (60.0 - width) / 2);
        imageView.setY(imageView.getY() + (60.0 - height) / 2);
        
        // The octagon below is built around centerX and centerY, so they are refreshed after the
        // image moves and before the walls are made.
        resetCenterPoints();
	
        xPosition = imageView.getX(); //x of the game object represented by its image
        yPosition = imageView.getY(); //y of the game object represented by its image

        color = c;
        shape = s;
        lambdaShape = s;
        number = n;
        lambdaNumber = n;

        // Runs after color and lambdaShape are set, because it reads both to choose the tone and
        // images.
        resetColorAndShape(); //image and tone depend on color and shape
        setNumberLabel();
        
        setLine2DList(innerRadius);

        interactions();
        
        // Added before any object can be destroyed, so the win check counts this object from the
        // start.
        objectList.add(this); // store state for checking completeness when destructed

        // SETUP GLOW
        glowImageView = new ImageView(glowImage);
        glowImageView.setPreserveRatio(true);
        glowImageView.setFitWidth(110);
        setGlowPosition();
    }
    
    //Getters / Setters
    public static List<LambdaCollectable> getObjectList() {
        return objectList;
    }
    
    //getters
    public Color getColor() {
        return color;
    }
    
    public String getLambdaShape() {
        return lambdaShape;
    }
    
    public int getLambdaNumber() {
        return lambdaNumber;
    }
    
    public Text getNumberLabel() {
        return numberLabel;
    }
    
    public boolean getIsDestroyed() {
        return isDestroyed;
    }
    
    //setters
    public void setLambdaShape(String s) {
        // Swaps the image at once; the number label and position stay as they are.
        lambdaShape = s;
        resetColorAndShape();
    }
    
    public void resetLambdaShape() {
        setLambdaShape(shape);
    }
    
    public void setLambdaNumber(int n) {
        // Changes only the displayed number; the number field keeps the constructor value for
        // resets.
        lambdaNumber = n;
        numberLabel.setText(lambdaNumber + "");
    }
    
    public void resetLambdaNumber() {
        setLambdaNumber(number);
    }
    
    public ImageView getGlowImageView() {
        return glowImageView;
    }
    
    //shifting to move the image and all points for checking position's equality
    public void shiftNorth() {
        // Each shift method follows the same order: move the image, refresh the center, clear and
        // rebuild the walls, then move the label and glow to match the new position.
        yOffset -= 60;
        imageView.setY(yPosition + yOffset);
        resetCenterPoints();
        // setLine2DList appends to walls, so without this clear the octagon from the old position
        // would still collide.
        walls.clear(); //reset walls for testing collisions
        setLine2DList(innerRadius); //reset walls for testing collisions
        setNumberLabelPosition(); //position the number label over the image
        resetGlowPosition();
    }
    
    public void shiftSouth() {
        yOffset += 60;
        imageView.setY(yPosition + yOffset);
        resetCenterPoints();
        walls.clear(); //reset walls for testing collisions
        setLine2DList(innerRadius); //reset walls for testing collisions
        setNumberLabelPosition(); //position the number label over the image
        resetGlowPosition();
    }
    
    public void shiftWest() {
        xOffset -= 60;
        imageView.setX(xPosition + xOffset);
        resetCenterPoints();
        walls.clear(); //reset walls for testing collisions
        setLine2DList(innerRadius); //reset walls for testing collisions
        setNumberLabelPosition(); //position the number label over the image
        resetGlowPosition();
    }
    
    public void shiftEast() {
        xOffset += 60;
        imageView.setX(xPosition + xOffset);
        resetCenterPoints();
        walls.clear(); //reset walls for testing collisions
        setLine2DList(innerRadius); //reset walls for testing collisions
        setNumberLabelPosition(); //position the number label over the image
        resetGlowPosition();
    }
        
    /**
     * Sets the offset to zero rather than subtracting, so one call undoes any number of east or
     * west shifts.
     */
    public void shiftCenteredX() {
        xOffset = 0;
        imageView.setX(xPosition);
        resetCenterPoints();
        walls.clear(); //reset walls for testing collisions
        setLine2DList(innerRadius); //reset walls for testing collisions
        setNumberLabelPosition(); //position the number label over the image
        resetGlowPosition(); //make sure the glow is at reset state
    }
    
    public void shiftCenteredY() {
        yOffset = 0;
        imageView.setY(yPosition);
        resetCenterPoints();
        walls.clear(); //reset walls for testing collisions
        setLine2DList(innerRadius); //reset walls for testing collisions
        setNumberLabelPosition(); //position the number label over the image
        resetGlowPosition();
    }
    
    /**
     * Puts the number, shape and position back to their values from the constructor.
     */
    public void resetAllLambdaProperties() {
        resetLambdaNumber();
        resetLambdaShape();
        shiftCenteredX();
        shiftCenteredY();
    }
    
    
    //collision walls as an octagon approximating the circle
    private void setLine2DList(double radius) {

        // Vertices sit at 22.5 + 45k degrees measured clockwise from north, so the edges are flat
        // on the top, bottom and sides. With radius 30, p1 is at (centerX + 11.48, centerY -
        // 27.72).
        Point2D.Double p1 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(22.5))), (centerY - (radius) * Math.cos(Math.toRadians(22.5))));
        Point2D.Double p2 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(67.5))), (centerY - (radius) * Math.cos(Math.toRadians(67.5))));
        Point2D.Double p3 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(112.5))), (centerY - (radius) * Math.cos(Math.toRadians(112.5))));
        Point2D.Double p4 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(157.5))), (centerY - (radius) * Math.cos(Math.toRadians(157.5))));
        Point2D.Double p5 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(202.5))), (centerY - (radius) * Math.cos(Math.toRadians(202.5))));
        Point2D.Double p6 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(247.5))), (centerY - (radius) * Math.cos(Math.toRadians(247.5))));
        Point2D.Double p7 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(292.5))), (centerY - (radius) * Math.cos(Math.toRadians(292.5))));
        Point2D.Double p8 = new Point2D.Double((centerX + (radius) * Math.sin(Math.toRadians(337.5))), (centerY - (radius) * Math.cos(Math.toRadians(337.5))));

        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p2, p3));
        walls.add(new Line2D.Double(p3, p4));
        walls.add(new Line2D.Double(p4, p5));
        walls.add(new Line2D.Double(p5, p6));
        walls.add(new Line2D.Double(p6, p7));
        walls.add(new Line2D.Double(p7, p8));
        // The eighth edge joins the last point to the first, which closes the octagon.
        walls.add(new Line2D.Double(p8, p1));
    }
    
    // helper functions
    private void resetColorAndShape() {
        // The tone depends only on color and the images only on shape. contains is used, so any
        // shape string that includes RECT or STAR will match.
        if (color.equals(Color.BLUE)) {
            tone = new AudioClip(getClass().getResource("Audio/Note1.wav").toString());
            if (lambdaShape.contains("RECT")) {
                image = new Image(getClass().getResourceAsStream("Images/BlueBumper.png"));
                imagePressed = new Image(getClass().getResourceAsStream("Images/BlueBumperPressed.png"));
            } else if (lambdaShape.contains("STAR")) {
                image = new Image(getClass().getResourceAsStream("Images/BlueBumperStar.png"));
                imagePressed = new Image(getClass().getResourceAsStream("Images/RedBumperPressed.png"));
            }
        } else if (color.equals(Color.RED)) {
            tone = new AudioClip(getClass().getResource("Audio/Note2.wav").toString());
            if (lambdaShape.contains("STAR")) {
                image = new Image(getClass().getResourceAsStream("Images/RedBumper.png"));
                imagePressed = new Image(getClass().getResourceAsStream("Images/RedBumperPressed.png"));
            } else if (lambdaShape.contains("RECT")) {
                image = new Image(getClass().getResourceAsStream("Images/RedBumperRect.png"));
                imagePressed = new Image(getClass().getResourceAsStream("Images/BlueBumperPressed.png"));
            }
        }
        // If neither branch matched, image keeps the value it had before, and that is what the
        // view shows.
        imageView.setImage(image);
        
    }
    private void setNumberLabel() {
        int fontSize = 20;
        
        numberLabel.setFill(Color.ORANGE);
        // The font name comes from JavaPuzzleBall, which picks monospace on Linux and Courier New
        // elsewhere.
        numberLabel.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, fontSize));
        setNumberLabelPosition();
        // A 60-pixel wrapping width with centered alignment centers the digits across the tile.
        numberLabel.setWrappingWidth(60.0);
        numberLabel.setTextAlignment(TextAlignment.CENTER);
        numberLabel.setTextOrigin(VPos.CENTER);
        numberLabel.setText(number + "");
        
        //fancy text effect (color and shadow)
        DropShadow dropShadow = new DropShadow();
        dropShadow.setRadius(2.0);
        dropShadow.setSpread(1.0);
        dropShadow.setColor(Color.BLACK);
        
        numberLabel.setEffect(dropShadow);
    }
    private void setNumberLabelPosition() {
            // Uses the current image x, so the label moves with each shift; the centering margin
            // is added again here, and then 1 pixel.
            numberLabel.setX(imageView.getX() + (60.0 - width) / 2 + 1); //has to be the shifted x, not simply the original
            // With the text origin set to VPos.CENTER, this y puts the middle of the text on the
            // object's center.
            numberLabel.setY(centerY + 1); //for centering vertically
    }

    
    private void setGlowPosition() {
        resetGlowPosition();
        setGlowTransition();
    }
    
    private void resetGlowPosition() {
        // Centers the glow, which is 110 pixels wide, over the object: with x = 100 and width 60,
        // the layout x is 130 - 55 = 75.
        glowImageView.setLayoutX((getX() + getWidth() / 2) - glowImageView.getFitWidth() / 2);
        glowImageView.setLayoutY((getY() + getHeight() / 2) - glowImageView.getFitWidth() / 2);
    }
    
    private void setGlowTransition() {
        final int duration = 2000;
        
        // Opacity moves from 0.75 to 0.25 in 2 seconds and back again without end, so one full
        // pulse takes 4 seconds.
        glowFade = new FadeTransition(Duration.millis(duration), glowImageView);
        glowFade.setFromValue(0.75);
        glowFade.setToValue(0.25);
        glowFade.setCycleCount(Animation.INDEFINITE);
        glowFade.setInterpolator(Interpolator.EASE_BOTH);
        glowFade.setAutoReverse(true);
        glowFade.play();
    }
    
    /**
     * Reuses the same transition for one short fade: the from-value of 0.75 is kept, so the glow
     * drops from 0.75 to 0 in 0.2 seconds and then stays hidden.
     */
    private void removeGlowTransition() {
        // Do last transition
        glowFade.stop();
        glowFade.setDuration(Duration.seconds(0.2));
        glowFade.setToValue(0.0);
        glowFade.setAutoReverse(false);
        glowFade.setCycleCount(1);
        glowFade.play();
    }

    
    //methods    
    @Override //affect the ball for collision
    public GameObjectAction affect(Collision clsn) {
        // The guard makes sure later collisions with a destroyed object never run destroy again,
        // which would trigger a second win or game over.
        if(!isDestroyed) //if it's not already destroyed...
            destroy();
        return new GameObjectAction(false, null);
    }
    
    /**
     * Shows the pressed look and plays the tone but leaves the object undestroyed.
     */
    public void bumpedByBall() {
        imageView.setImage(imagePressed);
        tone.play();
    }
    
    // behaviors
    public void destroy() {
        fadeTransition = new FadeTransition();
        fadeTransition.setDuration(Duration.seconds(0.2));
        fadeTransition.setNode(imageView);
        fadeTransition.setFromValue(1);
        fadeTransition.setToValue(0);
        fadeTransition.playFromStart();
        // Set before the win check below, so that check counts this object as collected.
        isDestroyed = true;
        
        imageView.setImage(imagePressed);
        numberLabel.setVisible(false);
        
        // A red object always ends the game. The last remaining blue one triggers the win, while
        // any other blue one only plays its tone and fades its glow.
        if(checkLambdaPuzzleWin() && color != Color.RED) {
            removeGlowTransition();
            Goal.playTone();
            Level.game.win();
        } else if(color == Color.RED)
        {
            tone.play();
            UIPlayButton.stop();
            Level.game.gameOver();
        }
        else {
            removeGlowTransition();
            tone.play();
        }
    }
    
    // make it return to normal state
    public void undestroy() {
        // The fade-in and the label come back only if the object was destroyed; the blue glow
        // below restarts either way.
        if(isDestroyed) {
            fadeTransition = new FadeTransition();
            fadeTransition.setDuration(Duration.seconds(0.2));
            fadeTransition.setNode(imageView);
            fadeTransition.setFromValue(0);
            fadeTransition.setToValue(1);
            fadeTransition.playFromStart();
            isDestroyed = false;

            imageView.setImage(image);
            numberLabel.setVisible(true);
        }
        
        // removeGlowTransition stops the old pulse, and setGlowTransition builds a new one that
        // loops from 0.75.
        if(color == Color.BLUE) {
            removeGlowTransition();
            setGlowTransition();
        }
    }
    
    /**
     * True when no blue object in the list is still standing. With no blue objects at all it is
     * also true, because anyMatch on an empty stream returns false.
     */
    private static boolean checkLambdaPuzzleWin() {
        return !objectList.stream()
                .filter(o -> o.getColor() == Color.BLUE)
                .anyMatch(o -> !o.getIsDestroyed());
    }
    
    //interaction
    @Override
    public void interactions() {

        // Each handler is set on both the image and the number label, so the pointer acts the same
        // whether it is over the picture or over the digits.
        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                unhighlight();
            }
        });
        numberLabel.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                unhighlight();
            }
        });

        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                highlight();
            }
        });
        numberLabel.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                highlight();
            }
        });

        imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                // A destroyed object ignores presses, so clicking it no longer plays a tone.
                if (!isDestroyed) {
                    imageView.setImage(imagePressed);
                    tone.play();
                }
            }

        });
        numberLabel.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                if (!isDestroyed) {
                    imageView.setImage(imagePressed);
                    tone.play();
                }
            }
        });

        numberLabel.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                // The normal image is always restored on release. The highlight then depends on
                // whether the pointer is still strictly inside the image bounds.
                imageView.setImage(image);
                if (me.getX() > imageView.getX() && me.getX() < imageView.getX() + width
                        && me.getY() > imageView.getY() && me.getY() < imageView.getY() + height) {
                    highlight();
                } else {
                    unhighlight();
                }
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                imageView.setImage(image);
                if (me.getX() > imageView.getX() && me.getX() < imageView.getX() + width
                        && me.getY() > imageView.getY() && me.getY() < imageView.getY() + height) {
                    highlight();
                } else {
                    unhighlight();
                }
            }
        });

    }
}
