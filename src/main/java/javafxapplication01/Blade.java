package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

/**
 * A behaviour, placed as a wall is, that turns the ball into a blade ball, which cuts walls.
 */
public class Blade extends Wall {

    public Blade(Bumper b, UIBehaviorSlot s) {
        super(b, s, "Images/Blade.png");
    }

    @Override
    public GameObjectAction affect(Collision collision) {
        if(!isDestroyed)
            Ball.getSingletonBall().setBallToBlade();
        return new GameObjectAction(false, null);
    }
}
