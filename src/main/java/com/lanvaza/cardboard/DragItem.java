package com.lanvaza.cardboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The floating copy of a card while it is dragged: a view inflated from the given layout (or a
 * plain frame), bound from the pressed view, moved with the finger and drawn over the list.
 */
public class DragItem {
  private final View dragView;
  private float offsetX;
  private float offsetY;
  private float posX;
  private float posY;
  private boolean canDragHorizontally = true;
  private boolean snapToTouch = true;
  private boolean dragging;

  public DragItem(Context context) {
    dragView = new FrameLayout(context);
    hide();
  }

  public DragItem(Context context, int layoutId) {
    dragView = View.inflate(context, layoutId, null);
    hide();
  }

  /** Copies what the pressed view shows onto the drag view. */
  public void bindDragItem(View clickedView, View dragView) {
    dragView.setBackground(clickedView.getBackground());
  }

  /** Gives the drag view the pressed view's size. */
  public void sizeDragItem(View clickedView, View dragView) {
    dragView.measure(
        View.MeasureSpec.makeMeasureSpec(clickedView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(clickedView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
  }

  /** Called when the copy is lifted under the finger. */
  public void onDragStart(View dragView) {
  }

  /** Called when the copy is let go. */
  public void onDragEnd(View dragView) {
  }

  public View getDragItemView() {
    return dragView;
  }

  public boolean isDragging() {
    return dragging;
  }

  public void setCanDragHorizontally(boolean canDragHorizontally) {
    this.canDragHorizontally = canDragHorizontally;
  }

  public boolean canDragHorizontally() {
    return canDragHorizontally;
  }

  public void setSnapToTouch(boolean snapToTouch) {
    this.snapToTouch = snapToTouch;
  }

  public boolean isSnapToTouch() {
    return snapToTouch;
  }

  /** Shows the copy of startFromView under the touch point (x, y), in the parent's coordinates. */
  void startDrag(View startFromView, float touchX, float touchY) {
    dragging = true;
    bindDragItem(startFromView, dragView);
    sizeDragItem(startFromView, dragView);
    dragView.layout(0, 0, dragView.getMeasuredWidth(), dragView.getMeasuredHeight());
    ViewGroup.LayoutParams params = dragView.getLayoutParams();
    if (params == null) {
      params = new FrameLayout.LayoutParams(dragView.getMeasuredWidth(), dragView.getMeasuredHeight());
    } else {
      params.width = dragView.getMeasuredWidth();
      params.height = dragView.getMeasuredHeight();
    }
    dragView.setLayoutParams(params);
    if (snapToTouch) {
      offsetX = 0;
      offsetY = 0;
    } else {
      // Keeps the finger over the same point of the card as when it was pressed; the card's
      // centre is taken in the coordinates of the drag view's parent, like the touch point.
      int[] viewLocation = new int[2];
      int[] parentLocation = new int[2];
      startFromView.getLocationOnScreen(viewLocation);
      if (dragView.getParent() instanceof View) {
        ((View) dragView.getParent()).getLocationOnScreen(parentLocation);
      }
      float centerX = viewLocation[0] - parentLocation[0] + startFromView.getWidth() / 2f;
      float centerY = viewLocation[1] - parentLocation[1] + startFromView.getHeight() / 2f;
      offsetX = centerX - touchX;
      offsetY = centerY - touchY;
    }
    posX = touchX;
    posY = touchY;
    update();
    dragView.setVisibility(View.VISIBLE);
    onDragStart(dragView);
  }

  void setPosition(float touchX, float touchY) {
    if (canDragHorizontally) {
      posX = touchX;
    }
    posY = touchY;
    update();
  }

  void endDrag() {
    onDragEnd(dragView);
    hide();
  }

  float getX() {
    return posX + offsetX;
  }

  float getY() {
    return posY + offsetY;
  }

  private void update() {
    dragView.setX(posX + offsetX - dragView.getMeasuredWidth() / 2f);
    dragView.setY(posY + offsetY - dragView.getMeasuredHeight() / 2f);
  }

  private void hide() {
    dragging = false;
    dragView.setVisibility(View.GONE);
  }
}
