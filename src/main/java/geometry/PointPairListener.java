/*
 * Receives a moving point together with a fixed point whenever they change.
 */
package geometry;

import android.graphics.PointF;

public interface PointPairListener {

    void onPointsChanged(PointF movePoint, PointF fixedPoint);
}
