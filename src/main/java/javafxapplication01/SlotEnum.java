package javafxapplication01;

/**
 * The four slots of a wheel, each turning its behaviour to its own side of the bumper.
 */
public enum SlotEnum {
    N(0), E(90), S(180), W(270);

    private final double initialRotation;

    SlotEnum(double r) {
        initialRotation = r;
    }

    public double getInitialRotation() { return initialRotation; }
}
