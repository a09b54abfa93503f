package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;

/**
 * This is a singleton class, only in lambda levels: eight direction buttons laid out as a
 * compass. A click on the blade ball while playing turns it to the last one pressed.
 */
public final class LambdaDirectionUI {
    private static LambdaDirectionUI lambdaDirectionUI;
    private static Direction lambdaDirection;
    private final List<UIButton> buttonList = new ArrayList<>();

    private LambdaDirectionUI(double x, double y, Direction startDirection) {
        for(Direction d : Direction.values()) {
            double angle = Math.toRadians(d.ordinal() * 45);
            UIButton button = new UIButton(x + 78 * (1 + Math.round(Math.sin(angle))), y + 52 * (1 - Math.round(Math.cos(angle))),
                    d.name(), UIButtonEnum.DIRECTION, UIButtonActionsEnum.LAMBDADIRECTION);
            buttonList.add(button);
            JavaPuzzleBall.root.getChildren().addAll(button.getImageView(), button.getLabel());
        }
        lambdaDirection = startDirection;
    }

    public static LambdaDirectionUI getSingletonLambdaDirectionUI(double x, double y, Direction startDirection) {
        if(lambdaDirectionUI == null) {
            lambdaDirectionUI = new LambdaDirectionUI(x, y, startDirection);
        }
        return lambdaDirectionUI;
    }

    public static LambdaDirectionUI getSingletonLambdaDirectionUI() {
        return lambdaDirectionUI;
    }

    public static void removeLambdaDirectionUI() {
        lambdaDirectionUI = null;
    }

    public static Direction getLambdaDirection() {
        return lambdaDirection;
    }

    //The chosen direction's label shows in lime
    public static void setLambdaDirection(Direction d) {
        lambdaDirection = d;
        for(UIButton button : lambdaDirectionUI.buttonList)
            button.getLabel().setFill(button.getLabel().getText().equals(d.name()) ? Color.LIME : Color.WHITE);
    }
}
