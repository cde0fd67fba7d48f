package geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The convex hull of a set of points (monotone chain): the corners of the smallest convex polygon
 * that holds them all, in counter-clockwise order from the lowest-leftmost point. Points on an
 * edge between two corners are left out; duplicates count once.
 */
public final class ConvexHull {

    private final List<Point2D> hull = new ArrayList<>();

    public ConvexHull(Point2D[] points) {
        Point2D[] sorted = Arrays.copyOf(points, points.length);
        Arrays.sort(sorted, new Comparator<Point2D>() {
            @Override
            public int compare(Point2D a, Point2D b) {
                int byX = Double.compare(a.getX(), b.getX());
                return byX != 0 ? byX : Double.compare(a.getY(), b.getY());
            }
        });
        if (sorted.length < 3) {
            for (Point2D p : sorted) {
                if (hull.isEmpty() || !same(hull.get(hull.size() - 1), p)) {
                    hull.add(p);
                }
            }
            return;
        }
        Point2D[] chain = new Point2D[2 * sorted.length];
        int k = 0;
        // Lower chain, left to right.
        for (Point2D p : sorted) {
            while (k >= 2 && cross(chain[k - 2], chain[k - 1], p) <= 0) {
                k--;
            }
            chain[k++] = p;
        }
        // Upper chain, right to left.
        int lowerSize = k + 1;
        for (int i = sorted.length - 2; i >= 0; i--) {
            Point2D p = sorted[i];
            while (k >= lowerSize && cross(chain[k - 2], chain[k - 1], p) <= 0) {
                k--;
            }
            chain[k++] = p;
        }
        // The last point repeats the first.
        hull.addAll(Arrays.asList(chain).subList(0, Math.max(1, k - 1)));
    }

    public Iterable<Point2D> points() {
        return hull;
    }

    /** > 0 when o, a, b turn counter-clockwise. */
    private static double cross(Point2D o, Point2D a, Point2D b) {
        return (a.getX() - o.getX()) * (b.getY() - o.getY()) - (a.getY() - o.getY()) * (b.getX() - o.getX());
    }

    private static boolean same(Point2D a, Point2D b) {
        return a.getX() == b.getX() && a.getY() == b.getY();
    }
}
