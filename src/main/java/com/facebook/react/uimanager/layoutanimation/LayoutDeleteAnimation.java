/*
 * Keeps the create rule for validity and runs fadeOrScale from 1 to 0.
 */
package com.facebook.react.uimanager.layoutanimation;

import android.view.View;
import android.view.animation.Animation;

/** Fades or scales a removed view out. */
class LayoutDeleteAnimation extends LayoutCreateAnimation {

  @Override
  Animation createAnimationImpl(View view, int x, int y, int width, int height) {
    return fadeOrScale(1, 0);
  }
}
