/*
 * Animates a view from its laid-out bounds to target bounds by calling layout on every frame.
 * Left, top, width and height are interpolated linearly in the interpolated time.
 */
package com.facebook.react.uimanager.layoutanimation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Moves and resizes a view, laying it out each frame. */
class PositionAndSizeAnimation extends Animation implements LayoutHandlingAnimation {

  private final View view;
  private float startX, startY, startWidth, startHeight, deltaX, deltaY, deltaWidth, deltaHeight;

  PositionAndSizeAnimation(View view, int x, int y, int width, int height) {
    this.view = view;
    onLayoutUpdate(x, y, width, height);
  }

  @Override
  public void onLayoutUpdate(int x, int y, int width, int height) {
    // Rebasing on the current left and top, not getX, means a retarget starts from wherever the
    // last frame placed the view, with no jump.
    startX = view.getLeft();
    startY = view.getTop();
    startWidth = view.getWidth();
    startHeight = view.getHeight();
    deltaX = x - startX;
    deltaY = y - startY;
    deltaWidth = width - startWidth;
    deltaHeight = height - startHeight;
  }

  @Override
  protected void applyTransformation(float time, Transformation t) {
    float x = startX + deltaX * time, y = startY + deltaY * time;
    // For example, going from left 0 and width 50 to x 100 and width 150, time 0.5 lays out left
    // 50 and right 150.
    view.layout(Math.round(x), Math.round(y),
        Math.round(x + startWidth + deltaWidth * time),
        Math.round(y + startHeight + deltaHeight * time));
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
