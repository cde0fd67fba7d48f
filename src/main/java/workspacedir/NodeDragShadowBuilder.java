package workspacedir;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvaza.thoughts.R;

/**
 * Draws the dragged view scaled by scaleX and scaleY over a solid background, with the touch point
 * at its centre.
 */
public class NodeDragShadowBuilder extends View.DragShadowBuilder {
  private Point shadowPoint;
  private float scaleX = 1.0f;
  private float scaleY = 1.0f;


  /**
   * Constructs a shadow image builder based on a View. By default, the resulting drag
   * shadow will have the same dimensions as the View and the touch point will be
   * centered in the middle of the View.
   *
   * @param v A View. Any View in scope can be used.
   */
  public NodeDragShadowBuilder(View v) {
    super(v);
  }

  public void setScaleY(float scaleY) {
    this.scaleY = scaleY;
  }

  public void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  @Override
  public void onDrawShadow(Canvas canvas) {
    // Scale first so the background fill and the view shrink by the same factors used for the size
    // in onProvideShadowMetrics.
    canvas.scale(scaleX, scaleY);
    canvas.drawColor(ContextCompat.getColor(getView().getContext(), R.color.tb_color_grey_97));

    getView().draw(canvas);
  }

  @Override
  public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
    // Size follows the scale: a 200x80 view at scaleX 0.5 and scaleY 1 gives a 100x80 shadow
    // touched at 50,40.
    int width = (int) (getView().getWidth() * scaleX);
    int height = (int) (getView().getHeight() * scaleY);

    outShadowSize.set(width, height);
    shadowPoint = outShadowSize;
    outShadowTouchPoint.set(width / 2, height / 2);
  }
}
