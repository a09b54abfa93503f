// Stand-in for the maker's small 2D engine library, which no registry serves: written from its callers.
package com.oracle.stcurr.javafundamentalsengine.engine;

/**
 * What a contact does to the ball: destroyBall ends the game, a direction turns the ball to it,
 * and (false, null) lets the ball go on.
 */
public class GameObjectAction {
    private final boolean destroyBall;
    private final Direction direction;

    public GameObjectAction(boolean destroyBall, Direction direction) {
        this.destroyBall = destroyBall;
        this.direction = direction;
    }

    public boolean getDestroyBall() { return destroyBall; }
    public Direction getDirection() { return direction; }
}
