// Stand-in for the maker's small 2D engine library, which no registry serves: written from its callers.
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;

/**
 * What a GameObject is handed on contact: the ball's direction at that moment and the segment
 * it touched.
 */
public class Collision {
    private final Direction direction;
    private final Line2D wall;

    public Collision(Direction direction, Line2D wall) {
        this.direction = direction;
        this.wall = wall;
    }

    public Direction getDirection() { return direction; }
    public Line2D getWall() { return wall; }
}
