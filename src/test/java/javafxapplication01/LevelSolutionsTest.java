package javafxapplication01;

import static javafxapplication01.FxHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.shape.Circle;
import org.junit.jupiter.api.Test;

/**
 * Wins every shipped level from its recorded solution in solutions.txt: a level id, then the
 * clicks before play (SLOT:wheel:slot, TURN:wheel, LAMBDA:label with _ for spaces, DIR:direction),
 * PLAY, and BALL@step for a click on the ball at that step of play.
 */
class LevelSolutionsTest {
    static final String[] levelIds = {"301", "302", "303", "304", "305", "001", "002", "003", "004", "005", "006", "007", "008",
            "009", "010", "011", "012", "101", "102", "103", "104", "105", "201", "202", "203", "204", "205", "206", "207", "208", "209",
            "210", "211", "212", "213", "214", "215"};

    //The wheel's group: its centre, then its N, E, S and W slots
    static List<Node> wheel(String name) {
        return JavaPuzzleBall.root.getChildren().stream().filter(n -> n instanceof Group && ((Group) n).getChildren().get(0) instanceof Circle
                && ((Circle) ((Group) n).getChildren().get(0)).getFill().equals(WheelEnum.valueOf(name).getColor()))
                .map(n -> ((Group) n).getChildren()).findFirst().orElseThrow();
    }

    //Opens the level as its button does and plays its solution to the end
    static void play(String id, String[] moves) {
        for(UIButtonEnum type : UIButtonEnum.values()) {
            if(id.substring(0, 1).equals(type.getCategory()))
                UIButtonActionsEnum.valueOf(type.name()).onClick(id);
        }
        List<String> ballClicks = new ArrayList<>();
        for(String move : moves) {
            String[] m = move.split("[:@]");
            switch(m[0]) {
                case "SLOT": click(wheel(m[1]).get(1 + SlotEnum.valueOf(m[2]).ordinal())); break;
                case "TURN": click(wheel(m[1]).get(0)); break;
                case "LAMBDA": clickButton(m[1].replace('_', ' ')); break;
                case "DIR": clickButton(m[1]); break;
                case "PLAY": UIPlayButton.togglePlay(); break;
                default: ballClicks.add(m[1]);
            }
        }
        for(int step = 0; step < 5000 && Level.game != null && UIPlayButton.getIsPlaying(); step++) {
            if(ballClicks.contains(step + ""))
                click(Ball.getSingletonBall().getImageView());
            Level.game.update();
        }
    }

    @Test
    void everyShippedLevelIsWonByItsRecordedSolution() throws Exception {
        startGame();
        List<String> solved = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("solutions.txt")));
        for(String line : (Iterable<String>) reader.lines()::iterator) {
            String[] words = line.split(" ");
            fx(() -> {
                play(words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
                assertNull(Level.game, words[0]);
                assertTrue(SaveData.getIsWon(words[0]), words[0]);
            });
            solved.add(words[0]);
        }
        assertEquals(List.of(levelIds), solved);
    }
}
