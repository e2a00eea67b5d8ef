package com.facebook.react.uimanager.d1;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Moves and resizes a view to new bounds, laying it out each frame. */
class m extends Animation implements j {

  private final View v;
  /** Start left, top, width, height, then the change of each. */
  private float a, b, c, d, e, f, g, h;

  m(View v, int x, int y, int width, int height) {
    this.v = v;
    a(x, y, width, height);
  }

  @Override
  public void a(int x, int y, int width, int height) {
    a = v.getLeft();
    b = v.getTop();
    c = v.getWidth();
    d = v.getHeight();
    e = x - a;
    f = y - b;
    g = width - c;
    h = height - d;
  }

  @Override
  protected void applyTransformation(float t, Transformation tr) {
    float x = a + e * t, y = b + f * t;
    v.layout(
        Math.round(x), Math.round(y), Math.round(x + c + g * t), Math.round(y + d + h * t));
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
