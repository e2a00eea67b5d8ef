/*
 * Holds one phase's settings parsed from a layout animation config: the animated property,
 * duration, delay and interpolator. Subclasses decide through isValid whether those settings can
 * animate, and build the Animation in createAnimationImpl, usually with fadeOrScale.
 * createAnimation wraps that and stamps duration, delay and interpolator on the result. reset sets
 * property to -1 and duration to 0, which makes every subclass's isValid false.
 */
package com.facebook.react.uimanager.layoutanimation;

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

/** One phase of a layout animation config. */
abstract class AbstractLayoutAnimation {

  /**
   * The list order gives each property its index: opacity 0, scaleX 1, scaleY 2, scaleXY 3.
   */
  private static final List<String> PROPERTIES = List.of("opacity", "scaleX", "scaleY", "scaleXY");

  private Interpolator interpolator;
  private int delay;
  int duration;
  /** Index into PROPERTIES, -1 when no property is set. */
  int property = -1;

  void reset() {
    interpolator = null;
    delay = duration = 0;
    property = -1;
  }

  void initializeFromConfig(ReadableMap data, int globalDuration) {
    String name = data.hasKey("property") ? data.getString("property") : null;
    // A missing property gives -1, but an unknown name throws rather than being ignored.
    property = name == null ? -1 : PROPERTIES.indexOf(name);
    if (name != null && property < 0) {
      throw new IllegalArgumentException("Unsupported property " + name);
    }
    // A phase without its own duration takes the config-wide one.
    duration = data.hasKey("duration") ? data.getInt("duration") : globalDuration;
    delay = data.hasKey("delay") ? data.getInt("delay") : 0;
    String type = data.hasKey("type") ? data.getString("type") : "linear";
    interpolator = switch (type) {
      case "linear" -> new LinearInterpolator();
      case "easeIn" -> new AccelerateInterpolator();
      case "easeOut", "keyboard" -> new DecelerateInterpolator();
      case "easeInEaseOut" -> new AccelerateDecelerateInterpolator();
      // At x = 0 the sine term is sin(-π/2) = -1, so the curve starts at 0; by x = 1 the factor
      // 2^-10 keeps it within about 0.001 of 1.
      case "spring" -> {
        float damping = data.hasKey("springDamping") ? (float) data.getDouble("springDamping") : .5f;
        // Damped sine overshooting 1 and settling there; damping sets the wave length.
        yield x -> (float) (1 + Math.pow(2, -10 * x) * Math.sin((x - damping / 4) * 2 * Math.PI / damping));
      }
      default -> throw new IllegalArgumentException("Unsupported interpolation type " + type);
    };
  }

  final Animation createAnimation(View view, int x, int y, int width, int height) {
    if (!isValid()) {
      return null;
    }
    Animation animation = createAnimationImpl(view, x, y, width, height);
    // Subclasses may return null when there is nothing to animate, and the caller then gets null
    // too.
    if (animation != null) {
      animation.setDuration(duration);
      animation.setStartOffset(delay);
      animation.setInterpolator(interpolator);
    }
    return animation;
  }

  /** Fades, or scales about the view's centre, by the configured property. */
  Animation fadeOrScale(float from, float to) {
    if (property == 0) {
      return new AlphaAnimation(from, to);
    }
    // Both axes scale for scaleXY (3), and only one axis for 1 or 2. For example, property 1
    // growing from 0 gives ScaleAnimation(0, 1, 1, 1) about the centre.
    boolean scaleX = property != 2, scaleY = property != 1;
    return new ScaleAnimation(
        scaleX ? from : 1, scaleX ? to : 1, scaleY ? from : 1, scaleY ? to : 1,
        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
  }

  abstract boolean isValid();

  abstract Animation createAnimationImpl(View view, int x, int y, int width, int height);
}
