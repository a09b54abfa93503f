// Stand-in for the maker's small 2D engine library, which no registry serves: written from its callers.
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Point2D;

/**
 * The engine's ball: its centre, direction and speed in pixels per frame.
 */
public class GameBall {
    public static final double RADIUS = 12.5;

    private Point2D.Double location = new Point2D.Double();
    private Direction direction = Direction.N;
    private double speed;

    public Point2D.Double getLocation() { return location; }
    // The point is copied, so the caller's point never moves with the ball.
    public void setLocation(Point2D p) { location = new Point2D.Double(p.getX(), p.getY()); }

    public Direction getDirection() { return direction; }
    public void setDirection(Direction d) { direction = d; }

    public double getSpeed() { return speed; }
    public void setSpeed(double s) { speed = s; }
}
