package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.awt.geom.Point2D;

import javafx.animation.Animation;
import javafx.animation.AnimationTimer;
import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.animation.RotateTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.transform.Rotate;
import javafx.util.Duration;

/**
 * This is a singleton class
 * Note that there is only one Ball at a time
 * 
 */
public final class Ball extends ClickableObject {
    private AudioClip tone = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());

    //Images
    private Image imagePressed = new Image(getClass().getResourceAsStream("Images/BallPressed.png")); 
    private Image imageBladeBall = new Image(getClass().getResourceAsStream("Images/BladeBall.png")); 
    private Image imageBladeBallPressed = new Image(getClass().getResourceAsStream("Images/BladeBallPressed.png"));
    //Indicator vars
    private final Image indicator01Image = new Image(getClass().getResourceAsStream("Images/Indicator01.png"));
    private final Image indicator02Image = new Image(getClass().getResourceAsStream("Images/Indicator02.png"));
    private final Image indicator03Image = new Image(getClass().getResourceAsStream("Images/Indicator03.png"));
    private ImageView indicatorImageView = new ImageView(indicator01Image);
    private AnimationTimer timer;
    private int animationFrame = 1;
    private static final int animationSpeed = 20;
    //BladeBall Vars
    private boolean isBladeBall = false;
    private RotateTransition rt;
    
    //Ball data
    //Position, direction, velocity
    private final Point2D.Double startPosition;
    private final Direction startDirection;
    
    private static final double lambdaStartVelocity = 2.25;
    private static final double startVelocity = 2.5;
    
    /**
     * There is one shared instance. removeBall clears it, so the next call with arguments builds a
     * new ball.
     */
    private static Ball ball;

    public static final double WIDTH = 25; //Ball is 25px in image
    
    private FadeTransition fadeTransition;
    private boolean isDestroyed = false;
    
    private Ball(double x, double y, Direction d) {
        // x and y are the centre. Subtracting half of WIDTH gives the top-left corner.
        super(WIDTH, x - WIDTH/2, y - WIDTH/2, "Images/Ball.png");
        startPosition = new Point2D.Double(x, y);
        startDirection = d;      
        // The engine's ball is placed at the start position and direction when this is built.
        Level.game.getBall().setLocation(startPosition);
        Level.game.getBall().setDirection(startDirection);
        //Sets the rotate transition for the blade ball image
        rt = new RotateTransition(Duration.millis(1100), imageView); 
        rt.setFromAngle(0);
        rt.setToAngle(-360);
        rt.setCycleCount(Animation.INDEFINITE);
        rt.setInterpolator(Interpolator.LINEAR);
        
        //Sets the blade ball position
        if(!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)) {
            indicatorImageView.setLayoutX(centerX - indicator01Image.getWidth()/2);
            indicatorImageView.setLayoutY(this.getY() - indicator01Image.getHeight());
            indicatorImageView.getTransforms().add(new Rotate(getIndicatorDirection(),indicator01Image.getWidth()/2,indicator01Image.getHeight() + getHeight()/2));
        } else {            
            //Turns the ball into a blade ball
            setBallToBlade();
            // The position is set again after the switch to the blade, so the blade's own offsets
            // are applied.
            setPosition(getPosition());
            //Sets the indicator
            indicatorImageView.setLayoutX(centerX - indicator01Image.getWidth()/2);
            indicatorImageView.setLayoutY(this.getY() - indicator01Image.getHeight());
            // The pivot sits further down than in the normal case because the blade image is drawn
            // 1.5 times as wide.
            indicatorImageView.getTransforms().add(new Rotate(getIndicatorDirection(),indicator01Image.getWidth()/2,indicator01Image.getHeight() + 1.5*getHeight()/2 + 3));
        }
        
        setAnimationTimer();
        interactions();
    }
    
    //Applies a Singleton to Ball
    public static Ball getSingletonBall(double x, double y, Direction d) {
        // The arguments are only used on the first call. Later calls return the existing ball and
        // ignore them.
        if(ball == null) {
            ball = new Ball(x, y, d);
        }
        return ball;
    }
    
    public static Ball getSingletonBall() {
        return ball;
    }
    
    public static void removeBall() {
        //The old ball's animations would otherwise run on and keep it
        if(ball != null) {
            ball.timer.stop();
            ball.rt.stop();
            if(ball.fadeTransition != null)
                ball.fadeTransition.stop();
        }
        ball = null;
    }
    
    public boolean getIsBladeBall() { return isBladeBall; }
    
    public Point2D.Double getStartPosition() { return startPosition; }
    
    public Point2D.Double getPosition() { return new Point2D.Double(getX() + getWidth()/2, getY() + getHeight()/2); }
    
    /** Sets the position of the ball
     * @param pd
     */
    public void setPosition(Point2D pd) { 
        // The blade ball is placed from the image's size, with fixed offsets of 3 and 1 pixels.
        if(!isBladeBall) {
            imageView.setX(pd.getX() - getWidth()/2);
            imageView.setY(pd.getY() - getHeight()/2);
        } else if (isBladeBall) {
            imageView.setX(pd.getX() - image.getWidth()/2 + 3);
            imageView.setY(pd.getY() - image.getHeight()/2 + 1);
        }
    }
    
    public Direction getStartDirection() { return startDirection; }
    
    //Returns the standard velocity (lambda or not)
    public static double getStartVelocity() { 
        if(Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL))
            return lambdaStartVelocity; 
        return startVelocity;
    }
    
    //Returns the indicator
    public ImageView getIndicator() {
        return indicatorImageView;
    }
    
    //Returns the direction the indicator is pointing at
    private int getIndicatorDirection() {
        // The eight directions map to 45-degree steps clockwise from N. Any other value gives 0.
        switch(startDirection) {
            case N:
                return 0;
            case NE:
                return 45;
            case E:
                return 90;
            case SE:
                return 135;
            case S:
                return 180;
            case SW:
                return 225;
            case W:
                return 270;
            case NW:
                return 315;
        }
        return 0;
    }
    
    //Sets the ball to a blade ball
    public void setBallToBlade() {
        if(!isBladeBall) {
            //Changes the image
            imageView.setImage(imageBladeBall);        
            imageView.setFitWidth(width * 1.5);
            //Adds the rotation
            rt.play();
            //Sets the variable
            isBladeBall = true;          
        }
    }
    
    //Sets the blade ball back to a ball
    public void setBladeToBall() {
        if(isBladeBall) {
            //Turns the image back
            imageView.setImage(image);
            imageView.setFitWidth(width);
            //Stops the rotation
            rt.pause();
            //Sets the variable
            isBladeBall = false;
        }     
    }
    
    //Removes the ball
    public void destroy() {
        //Removes the object
        fadeTransition = new FadeTransition();
        fadeTransition.setDuration(Duration.seconds(0.4));
        fadeTransition.setNode(imageView);
        fadeTransition.setFromValue(1);
        fadeTransition.setToValue(0);
        fadeTransition.playFromStart();
        
        isDestroyed = true;
        // When the fade ends the ball is reset only if it is still destroyed. This skips the reset
        // when the flag was cleared before the fade finished.
        fadeTransition.setOnFinished(new EventHandler<ActionEvent>() {
            @Override public void handle(ActionEvent eh) {
                    //Reset the ball if the ball is destroyed
                    if(isDestroyed) {
                        resetBall(0.2);
                        setIndicatorVisible(true);
                        timer.start(); 
                    }
                }
            });
    }
    
    //Makes position the ball back to the original place and readds it to the screen
    public void resetBall(double duration) {
        //Removes the old fadeTransition
        if(fadeTransition != null) {
            fadeTransition.stop();
        }
        // No from value is set, so the fade starts from whatever opacity the view has now and goes
        // to fully visible.
        fadeTransition = new FadeTransition();
        fadeTransition.setDuration(Duration.seconds(duration));
        fadeTransition.setNode(imageView);
        fadeTransition.setToValue(1);
        
        //An instant reset hides the indicator and stops its animation
        if(duration == 0.0) {
            fadeTransition.setDuration(Duration.ONE);
            setIndicatorVisible(false);
            timer.stop();
        }
        
        //Turns the blade ball back to a ball if not a lambda level
        if(!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)) {
            // On lambda levels the ball stays a blade.
            setBladeToBall();
        }
        
        //Resets the position
        setPosition(startPosition);
   
        //Starts
        fadeTransition.playFromStart();
        
        isDestroyed = false;
    }
    
    //Sets the indicator visible
    private void setIndicatorVisible(boolean b) {
        indicatorImageView.setVisible(b);
    }
    
    //Sets the Indicator timeline
    private void setAnimationTimer() {
        timer = new AnimationTimer() {
            @Override public void handle(long l) {
                // With animationSpeed at 20, frames 1-20 show image 1, frames 21-40 show image 2
                // and frames 41-60 show image 3. Frame 61 shows image 1 again and resets the count
                // to 1, so one cycle is 61 frames.
                if(animationFrame <= animationSpeed) {
                    indicatorImageView.setImage(indicator01Image);
                    animationFrame++;
                } else if (animationFrame <= 2*animationSpeed) {
                    indicatorImageView.setImage(indicator02Image);
                    animationFrame++;
                } else if (animationFrame <= 3*animationSpeed) {
                    indicatorImageView.setImage(indicator03Image);
                    animationFrame++;
                } else if (animationFrame <= 4*animationSpeed) {
                    indicatorImageView.setImage(indicator01Image);
                    animationFrame = 1;
                }
            }
        };
        timer.start();
    }
    
    //Changes the ball direction on click
    public void changeDirection() {
            tone.play();
            imageView.setImage(imageBladeBallPressed);
            // The engine's direction only changes while playing and when a lambda direction UI
            // exists.
            if(LambdaDirectionUI.getSingletonLambdaDirectionUI() != null && UIPlayButton.getIsPlaying()) {
                Level.game.getBall().setDirection(LambdaDirectionUI.getLambdaDirection());
            }
    }
    
    //Unclicks lambda blade
    public void unclickLambdaBlade() {
        imageView.setImage(imageBladeBall);
    }
    
    @Override public void interactions() {
        //Sets the on mouse entered
        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                highlight();
                // On lambda levels hovering slows the ball to 75 percent, for example 2.25 * 0.75
                // = 1.6875. Leaving the ball restores the start speed.
                if(Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL))
                    Level.game.getBall().setSpeed(getStartVelocity() * .75);
            }
        });
        //Sets the on mouse exited
        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                unhighlight();
                if(Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL))
                    Level.game.getBall().setSpeed(getStartVelocity());
            }
        });
        //Sets the on click
        imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                //Changes the balls appearance
                if(!isBladeBall) {
                    tone.play();
                    imageView.setImage(imagePressed);             
                } else if(isBladeBall) {
                    changeDirection();
                }
                if(Goal.getSingletonGoal() != null) {
                    tone.play();
                    Goal.getSingletonGoal().pressedHighlight();
                }
                   
                // The deflect tooltip is shown only on non-lambda levels and only before play
                // starts.
                if(!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL) && !UIPlayButton.getIsPlaying())
                    Goal.getSingletonGoal().tooltipDeflect();
            }
        });
        //Sets the on mouse released
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                if(!isBladeBall) {
                    imageView.setImage(image);
                } else if(isBladeBall) {
                    imageView.setImage(imageBladeBall);
                }
                
                if(Goal.getSingletonGoal() != null)
                    Goal.getSingletonGoal().unhighlight();
                
                if(!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL))
                    Goal.getSingletonGoal().tooltipCancel();

            }
        });
    }

}
