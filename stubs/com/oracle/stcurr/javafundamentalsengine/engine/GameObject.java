// Stand-in for the maker's small 2D engine library, which no registry serves: written from its callers.
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Anything the ball can touch. The game calls affect once each time the ball comes into contact
 * with one of its walls.
 */
public abstract class GameObject {
    protected List<Line2D> walls = new ArrayList<>(); //collision segments in field coordinates

    public abstract GameObjectAction affect(Collision collision);
}
