package geometry;

/**
 * A point in the plane, as the shadow tracer collects them from a view's pixels.
 */
public final class Point2D {

    private final double x;
    private final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
