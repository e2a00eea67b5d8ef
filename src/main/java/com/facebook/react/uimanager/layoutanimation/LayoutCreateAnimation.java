/*
 * Animates only with a positive duration and a named property, running fadeOrScale from 0 to 1.
 */
package com.facebook.react.uimanager.layoutanimation;

import android.view.View;
import android.view.animation.Animation;

/** Fades or scales a new view in. */
class LayoutCreateAnimation extends AbstractLayoutAnimation {

  @Override
  boolean isValid() {
    return duration > 0 && property >= 0;
  }

  @Override
  Animation createAnimationImpl(View view, int x, int y, int width, int height) {
    return fadeOrScale(0, 1);
  }
}
