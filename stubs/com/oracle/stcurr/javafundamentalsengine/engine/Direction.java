// Stand-in for the maker's small 2D engine library, which no registry serves: written from its callers.
package com.oracle.stcurr.javafundamentalsengine.engine;

/**
 * The eight directions the ball can travel, clockwise and 45 degrees apart, N up the screen.
 */
public enum Direction {
    N, NE, E, SE, S, SW, W, NW
}
