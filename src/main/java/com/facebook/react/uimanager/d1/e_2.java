package com.facebook.react.uimanager.d1;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class e_2 {

  /**
   * a, b and c are configured from the CREATE, UPDATE and DELETE entries of the layout animation
   * config.
   */
  private final a_2 a = new h();
  private final a_2 b = new k();
  private final a_2 c = new i();

  /**
   * View id to running j animation. An entry is added on start and removed on end, so later layout
   * passes retarget it.
   */
  private final SparseArray<j> d = new SparseArray<>(0);

  /**
   * Longest duration scheduled since the last reset. -1 means none, so even a zero-length
   * animation arms the callback.
   */
  private long f = -1;
  private Runnable g;
  private static Handler h;
  private boolean e;

  /**
   * Reposts g so exactly one completion callback is pending, firing after the longest animation so
   * far.
   */
  private void a(long delay) {
    if (h == null) {
      h = new Handler(Looper.getMainLooper());
    }
    if (g != null) {
      h.removeCallbacks(g);
      h.postDelayed(g, delay);
    }
  }

  /**
   * Removed views stop taking clicks across their whole subtree while they animate out.
   */
  private void b(View view) {
    view.setClickable(false);
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = ((ViewGroup) view);
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        b(viewGroup.getChildAt(i));
      }
    }
  }

  public void a() {
    a.b();
    b.b();
    c.b();
    // Dropping g also drops the JavaScript callback, which then never fires for this config.
    g = null;
    e = false;
    f = -1;
  }

  public void a(
      final View view, final int x, final int y, final int width, final int height) {
    UiThreadUtil.assertOnUiThread();
    final int viewId = view.getId();

    final j runningLayoutAnimation = d.get(viewId);
    if (runningLayoutAnimation != null) {
      runningLayoutAnimation.a(x, y, width, height);
    } else {
      final a_2 mostLikelyAnimation =
          (view.getWidth() == 0 || view.getHeight() == 0) ? a : b;
      final Animation animation = mostLikelyAnimation.a(view, x, y, width, height);
      if (animation instanceof j) {
        animation.setAnimationListener(
            new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation inanim) {
                d.put(viewId, (j) inanim);
              }

              @Override
              public void onAnimationRepeat(Animation inanim) {}

              @Override
              public void onAnimationEnd(Animation inanim) {
                d.remove(viewId);
              }
            });
      } else {
        // Directly set the position to the end state
        view.layout(x, y, x + width, y + height);
      }
      if (animation != null) {
        long duration = animation.getDuration();
        // Only a longer animation pushes the completion callback later.
        if (duration > f) {
          f = duration;
          a(duration);
        }
        view.startAnimation(animation);
      }
    }
  }

  public void a(final View view, final f_2 listener) {
    UiThreadUtil.assertOnUiThread();
    Animation anim =
        c.a(view, view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
    if (anim != null) {
      b(view);
      anim.setAnimationListener(
          new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation inanim) {}

            @Override
            public void onAnimationRepeat(Animation inanim) {}

            @Override
            public void onAnimationEnd(Animation inanim) {
              listener.a();
            }
          });
      long duration = anim.getDuration();
      if (duration > f) {
        a(duration);
        f = duration;
      }
      view.startAnimation(anim);
    } else {
      // No delete animation means the listener is called right away.
      listener.a();
    }
  }

  public void a(final ReadableMap config, final Callback callback) {
    // A null config clears any configured animation
    if (config == null) {
      a();
      return;
    } else {
      e = false;
    }
    final int globalDuration = config.hasKey("duration") ? config.getInt("duration") : 0;
    if (config.hasKey(g_2.a(g_2.CREATE))) {
      a.a(config.getMap(g_2.a(g_2.CREATE)), globalDuration);
      e = true;
    }
    if (config.hasKey(g_2.a(g_2.UPDATE))) {
      b.a(config.getMap(g_2.a(g_2.UPDATE)), globalDuration);
      e = true;
    }
    if (config.hasKey(g_2.a(g_2.DELETE))) {
      c.a(config.getMap(g_2.a(g_2.DELETE)), globalDuration);
      e = true;
    }

    // The callback is kept only when at least one phase is configured.
    if (e) {
      if (callback != null) {
        g =
            new Runnable() {
              @Override
              public void run() {
                callback.invoke(true);
              }
            };
      }
    }
  }

  public boolean a(View v) {
    // && binds tighter: (configured and attached) or already animating.
    return e && (v.getParent() != null) || d.get(v.getId()) != null;
  }
}
