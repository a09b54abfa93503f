package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javafx.scene.paint.Color;
import javafx.stage.WindowEvent;

/**
 * What each button does. onClick gets the button's label (a level button's: its level id).
 */
public enum UIButtonActionsEnum {
    MAINMENU {
        @Override public void onClick(String label) {
            GameScreenEnum.MAINMENU.loadScreen();
        }
    },
    CREDITS {
        @Override public void onClick(String label) {
            GameScreenEnum.CREDITS.loadScreen();
        }
    },
    BACKGROUNDTEST {
        @Override public void onClick(String label) {
            GameScreenEnum.BACKGROUNDTEST.loadScreen();
        }
    },
    QUITGAME {
        @Override public void onClick(String label) {
            //Ends the program as closing the window does
            JavaPuzzleBall.getPrimaryStage().fireEvent(new WindowEvent(JavaPuzzleBall.getPrimaryStage(), WindowEvent.WINDOW_CLOSE_REQUEST));
        }
    },
    BASICMENU {
        @Override public void onClick(String label) {
            LEVELSELECT.onClick(UIButtonEnum.BASICLEVEL.getTitle());
        }
    },
    INHERITANCEMENU {
        @Override public void onClick(String label) {
            LEVELSELECT.onClick(UIButtonEnum.INHERITANCELEVEL.getTitle());
        }
    },
    LAMBDAMENU {
        @Override public void onClick(String label) {
            LEVELSELECT.onClick(UIButtonEnum.LAMBDALEVEL.getTitle());
        }
    },
    //The label is the title of the select screen to load
    LEVELSELECT {
        @Override public void onClick(String label) {
            for(UIButtonEnum e : UIButtonEnum.values()) {
                if(label.equals(e.getTitle())) {
                    Level.setLevelType(e);
                    e.getSelectScreen().loadScreen();
                }
            }
        }
    },
    //The label is the level's id
    TUTORIALLEVEL {
        @Override public void onClick(String label) {
            openLevel(label);
        }
    },
    BASICLEVEL {
        @Override public void onClick(String label) {
            openLevel(label);
        }
    },
    INHERITANCELEVEL {
        @Override public void onClick(String label) {
            openLevel(label);
        }
    },
    LAMBDALEVEL {
        @Override public void onClick(String label) {
            openLevel(label);
        }
    },
    //The label is a direction's name
    LAMBDADIRECTION {
        @Override public void onClick(String label) {
            LambdaDirectionUI.setLambdaDirection(Direction.valueOf(label));
        }
    },
    //The label is "filter -> action", applied to every collectable the filter matches
    LAMBDAFUNCTION {
        @Override public void onClick(String label) {
            String[] parts = label.split(" -> ");
            LambdaCollectable.getObjectList().stream()
                    .filter(lambdaFilter(parts[0]))
                    .forEach(lambdaAction(parts[1]));
        }
    };

    public abstract void onClick(String label);

    //The level constants share their names with the level types
    void openLevel(String levelId) {
        Level.setLevelType(UIButtonEnum.valueOf(name()));
        Level.loadLevel(levelId);
    }

    //BLUE or RED (colour), RECT or STAR (shape), or a number
    private static Predicate<LambdaCollectable> lambdaFilter(String filter) {
        switch(filter) {
            case "BLUE":
                return c -> c.getColor() == Color.BLUE;
            case "RED":
                return c -> c.getColor() == Color.RED;
            case "RECT":
            case "STAR":
                return c -> c.getLambdaShape().equals(filter);
            default:
                return c -> c.getLambdaNumber() == Integer.parseInt(filter);
        }
    }

    //a shift, a shape or a number
    private static Consumer<LambdaCollectable> lambdaAction(String action) {
        switch(action) {
            case "shiftNorth":
                return LambdaCollectable::shiftNorth;
            case "shiftSouth":
                return LambdaCollectable::shiftSouth;
            case "shiftEast":
                return LambdaCollectable::shiftEast;
            case "shiftWest":
                return LambdaCollectable::shiftWest;
            case "RECT":
            case "STAR":
                return c -> c.setLambdaShape(action);
            default:
                return c -> c.setLambdaNumber(Integer.parseInt(action));
        }
    }
}
