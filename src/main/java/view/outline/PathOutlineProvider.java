/*
 * Gives a view an outline shaped by the constructor's path, with alpha clamped into the stored
 * field: for example 1.5 is applied as 0.99, and -0.2 as 0.
 */
package view.outline;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

public class PathOutlineProvider
  extends ViewOutlineProvider
{
  private Path path;

  private float alpha;

  public PathOutlineProvider(Path p, float alpha)
  {
    this.path = p;
    this.alpha = alpha;
  }

  @Override
  public void getOutline(View view, Outline outline)
  {
    outline.setConvexPath(this.path);

    // Keep the stored alpha within [0, 0.99] before applying it.
    if (this.alpha >= 1.0F) {
      this.alpha = 0.99F;
    }
    else if (this.alpha < 0.0F) {
      this.alpha = 0.0F;
    }

    outline.setAlpha(this.alpha);
  }
}
