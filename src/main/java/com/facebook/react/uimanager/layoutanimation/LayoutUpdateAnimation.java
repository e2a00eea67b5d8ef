/*
 * Needs only a positive duration, since the property is ignored here. Whenever position or size
 * differs, it builds a PositionAndSizeAnimation from the view's current bounds to the new ones.
 */
package com.facebook.react.uimanager.layoutanimation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Returns null when neither position nor size changed, so the caller does not start an animation.
 */
class LayoutUpdateAnimation extends AbstractLayoutAnimation {

  @Override
  boolean isValid() {
    return duration > 0;
  }

  @Override
  Animation createAnimationImpl(View v, int x, int y, int width, int height) {
    // getX() includes translation and is a float, so a fractional or translated position counts as
    // changed.
    final boolean shouldAnimateLayout = v.getX() != x || v.getY() != y;
    // Width and height are compared as whole pixels.
    final boolean shouldAnimateSize = v.getWidth() != width || v.getHeight() != height;
    if (!shouldAnimateLayout && !shouldAnimateSize) {
      return null;
    }
    return new PositionAndSizeAnimation(v, x, y, width, height);
  }
}
