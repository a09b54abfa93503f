// Stand-in for the maker's small 2D engine library, which no registry serves: written from its callers.
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.animation.AnimationTimer;

/**
 * One field of play: moves the ball a step each frame and lets the objects it touches act on it.
 */
public abstract class Game {
    private final double width;
    private final double height;
    private final GameBall ball = new GameBall();
    private final List<GameObject> objects = new ArrayList<>();
    private final Set<GameObject> touching = new HashSet<>(); //objects in contact after the last step
    private boolean stoppedInStep = false;
    private final AnimationTimer timer = new AnimationTimer() {
        @Override public void handle(long now) {
            update();
        }
    };

    public Game(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public GameBall getBall() { return ball; }

    public void addGameObject(GameObject o) { objects.add(o); }

    public void removeGameObject(GameObject o) {
        objects.remove(o);
        touching.remove(o);
    }

    public void start() { timer.start(); }

    public void stop() {
        timer.stop();
        touching.clear();
        stoppedInStep = true;
    }

    //Moves the ball one step, then lets each newly touched object act on it
    public void update() {
        stoppedInStep = false;
        // Diagonals move the same distance: the step is the speed along the direction's angle.
        double angle = Math.toRadians(ball.getDirection().ordinal() * 45);
        Point2D.Double p = ball.getLocation();
        ball.setLocation(new Point2D.Double(p.x + ball.getSpeed() * Math.sin(angle), p.y - ball.getSpeed() * Math.cos(angle)));

        for(GameObject o : new ArrayList<>(objects)) {
            Line2D nearest = null;
            double nearestDistance = 0;
            for(Line2D w : o.walls) {
                double distance = w.ptSegDist(ball.getLocation());
                if(distance <= GameBall.RADIUS && (nearest == null || distance < nearestDistance)) {
                    nearest = w;
                    nearestDistance = distance;
                }
            }
            if(nearest == null) {
                touching.remove(o);
            } else if(touching.add(o)) {
                // Only a new contact acts: an object still touched from the last step is skipped.
                GameObjectAction action = o.affect(new Collision(ball.getDirection(), nearest));
                if(action.getDestroyBall())
                    gameOver();
                else if(action.getDirection() != null)
                    ball.setDirection(action.getDirection());
                if(stoppedInStep)
                    return;
            }
        }

        Point2D.Double c = ball.getLocation();
        if(c.x < 0 || c.y < 0 || c.x > width || c.y > height)
            gameOver();
    }

    public abstract void win();

    public abstract void gameOver();
}
