package com.facebook.react.uimanager.d1;

import android.view.View;
import android.view.animation.Animation;

/** Fades or scales a removed view out. */
class i extends h {

  @Override
  Animation b(View v, int x, int y, int w, int h) {
    return a(1, 0);
  }
}
