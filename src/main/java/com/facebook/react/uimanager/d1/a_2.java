package com.facebook.react.uimanager.d1;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import com.facebook.react.bridge.ReadableMap;
import java.util.List;

/** One phase of a layout animation config: timing and curve, plus the animated property. */
abstract class a_2 {

  private static final List<String> P = List.of("opacity", "scaleX", "scaleY", "scaleXY");

  private Interpolator a;
  private int c;
  int d;
  /** Index into P, -1 when no property is set. */
  int e = -1;

  void b() {
    a = null;
    c = d = 0;
    e = -1;
  }

  void a(ReadableMap m, int g) {
    String p = m.hasKey("property") ? m.getString("property") : null;
    e = p == null ? -1 : P.indexOf(p);
    if (p != null && e < 0) {
      throw new IllegalArgumentException("Unsupported property " + p);
    }
    d = m.hasKey("duration") ? m.getInt("duration") : g;
    c = m.hasKey("delay") ? m.getInt("delay") : 0;
    String t = m.hasKey("type") ? m.getString("type") : "linear";
    a = switch (t) {
      case "linear" -> new LinearInterpolator();
      case "easeIn" -> new AccelerateInterpolator();
      case "easeOut", "keyboard" -> new DecelerateInterpolator();
      case "easeInEaseOut" -> new AccelerateDecelerateInterpolator();
      case "spring" -> {
        float s = m.hasKey("springDamping") ? (float) m.getDouble("springDamping") : .5f;
        // Damped sine overshooting 1 and settling there; s sets the wave length.
        yield x -> (float) (1 + Math.pow(2, -10 * x) * Math.sin((x - s / 4) * 2 * Math.PI / s));
      }
      default -> throw new IllegalArgumentException("Unsupported interpolation type " + t);
    };
  }

  final Animation a(View v, int x, int y, int w, int h) {
    if (!a()) {
      return null;
    }
    Animation n = b(v, x, y, w, h);
    if (n != null) {
      n.setDuration(d);
      n.setStartOffset(c);
      n.setInterpolator(a);
    }
    return n;
  }

  /** Opacity or scale (about the view's centre) from f to t, by the configured property. */
  Animation a(float f, float t) {
    if (e == 0) {
      return new AlphaAnimation(f, t);
    }
    boolean x = e != 2, y = e != 1;
    return new ScaleAnimation(
        x ? f : 1, x ? t : 1, y ? f : 1, y ? t : 1, Animation.RELATIVE_TO_SELF, .5f,
        Animation.RELATIVE_TO_SELF, .5f);
  }

  abstract boolean a();

  abstract Animation b(View v, int x, int y, int w, int h);
}
