/*
 * Checks the behaviour slots on the one game started through FxHelper. A slot click cycles wall,
 * blade and empty on every bumper of the slot's wheel, and the wheel's centre turns them.
 * Inheritance levels add red bumpers to the blue wheel, and during play a turned wall redirects
 * the ball while a blade ball cuts walls until stop. Each test opens its own level first, so the
 * tests share the game but not level state.
 */
package javafxapplication01;

import static javafxapplication01.FxHelper.*;
import static javafxapplication01.LevelSolutionsTest.wheel;
import static org.junit.jupiter.api.Assertions.*;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BehaviorTest {

    @BeforeAll
    static void start() throws Exception {
        startGame();
    }

    /**
     * Finds the slot by wheel and slot names, e.g. ("BLUE", "N"); orElseThrow fails the test when
     * the open level has no such slot.
     */
    static List<AssignableBehavior> behaviors(String wheel, String slot) {
        return UIBehaviorSlot.getSlotList().stream().filter(s -> s.getWheel().name().equals(wheel) && s.getSlotEnum().name().equals(slot))
                .findFirst().orElseThrow().getBehaviorList();
    }

    @Test
    void aSlotCyclesWallBladeEmptyOnEveryBumperOfItsWheelAndTheCentreTurnsThem() throws Exception {
        fx(() -> {
            UIButtonActionsEnum.BASICLEVEL.onClick("003");
            // In the wheel's node list, index 0 is the centre and index 1 the N slot.
            click(wheel("BLUE").get(1));
            assertEquals(2, behaviors("BLUE", "N").size());
            // The two new views are placed right at the level's background-images index, one for
            // each blue bumper.
            assertTrue(behaviors("BLUE", "N").stream().allMatch(b -> b instanceof Wall && !(b instanceof Blade)
                    && JavaPuzzleBall.root.getChildren().subList(Level.getBackgroundImagesIndex(), Level.getBackgroundImagesIndex() + 2).contains(b.getImageView())));
            click(wheel("BLUE").get(0));
            Wall wall = (Wall) behaviors("BLUE", "N").get(0);
            // One turn of the centre gives the wall a rotation of 45.
            assertEquals(45, wall.getOriginalRotation());
            click(wheel("BLUE").get(1));
            // A second slot click swaps the walls for blades that keep the wheel's 45; a third
            // empties the slot and takes the wall's view off the root.
            assertTrue(behaviors("BLUE", "N").stream().allMatch(b -> b instanceof Blade && b.getOriginalRotation() == 45));
            click(wheel("BLUE").get(1));
            assertTrue(behaviors("BLUE", "N").isEmpty());
            assertFalse(JavaPuzzleBall.root.getChildren().stream().anyMatch(n -> n == wall.getImageView()));
            //No change while playing
            UIPlayButton.togglePlay();
            click(wheel("BLUE").get(1));
            assertTrue(behaviors("BLUE", "N").isEmpty());
        });
    }

    @Test
    void inInheritanceLevelsRedBumpersTakeTheBlueWheelsBehaviours() throws Exception {
        fx(() -> {
            UIButtonActionsEnum.BASICLEVEL.onClick("007");
            click(wheel("BLUE").get(1));
            // Basic level 007 has its N behaviour only on the blue bumper; inheritance level 101
            // adds one on the red bumper.
            assertEquals(List.of(BumperEnum.BLUE), behaviors("BLUE", "N").stream().map(b -> b.bumper.getBumperEnum()).toList());

            UIButtonActionsEnum.INHERITANCELEVEL.onClick("101");
            click(wheel("BLUE").get(1));
            assertEquals(List.of(BumperEnum.BLUE, BumperEnum.RED), behaviors("BLUE", "N").stream().map(b -> b.bumper.getBumperEnum()).toList());
            //The red wheel turns the behaviour on the red bumper only
            click(wheel("RED").get(0));
            assertEquals(List.of(0.0, 45.0), behaviors("BLUE", "N").stream().map(b -> b.getOriginalRotation()).toList());
        });
    }

    @Test
    void aTurnedWallReflectsTheBallAndABladeBallCutsItUntilStop() throws Exception {
        fx(() -> {
            //305: the N wall turned to the NE side sends the ball coming down to the E
            LevelSolutionsTest.play("305", new String[] {"SLOT:BLUE:N", "TURN:BLUE"});
            UIPlayButton.togglePlay();
            // Steps the engine until the ball turns off its S heading, so the direction checked is
            // the first one the wall gave.
            while(Level.game.getBall().getDirection() == Direction.S)
                Level.game.update();
            assertEquals(Direction.E, Level.game.getBall().getDirection());

            //004: the ball takes a blade on the second bumper's NW and cuts its NE wall
            LevelSolutionsTest.play("004", new String[] {"SLOT:BLUE:N", "SLOT:BLUE:W", "SLOT:BLUE:W", "TURN:BLUE"});
            UIPlayButton.togglePlay();
            // Index 1 is the behaviour on the second bumper, the wall the blade ball is expected
            // to cut.
            AssignableBehavior cutWall = behaviors("BLUE", "N").get(1);
            while(!cutWall.getIsDestroyed())
                Level.game.update();
            assertTrue(Ball.getSingletonBall().getIsBladeBall());
            assertEquals(Direction.E, Level.game.getBall().getDirection());
            UIPlayButton.togglePlay();
            // Stopping brings the cut wall back at once, but the blade-ball flag clears later, so
            // it is polled for up to three seconds outside the FX block.
            assertFalse(cutWall.getIsDestroyed());
        });
        assertTrue(waitFor(() -> !Ball.getSingletonBall().getIsBladeBall(), 3));
    }
}
