/*
 * Runs layout animations for one config at a time. initializeFromConfig sets up the create, update
 * and delete phases and keeps the JavaScript callback. applyLayoutUpdate and deleteView then start
 * animations on the UI thread, and each one pushes the single completion callback later if it runs
 * longer than any before. Update animations register in layoutHandlers while running, so new
 * layouts for that view retarget them instead of starting another. reset clears all of this.
 */
package com.facebook.react.uimanager.layoutanimation;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class LayoutAnimationController {

  /**
   * These three are configured from the CREATE, UPDATE and DELETE entries of the layout animation
   * config.
   */
  private final AbstractLayoutAnimation createAnimation = new LayoutCreateAnimation();
  private final AbstractLayoutAnimation updateAnimation = new LayoutUpdateAnimation();
  private final AbstractLayoutAnimation deleteAnimation = new LayoutDeleteAnimation();

  /**
   * View id to running layout update animation. An entry is added on start and removed on end, so
   * later layout passes retarget it.
   */
  private final SparseArray<LayoutHandlingAnimation> layoutHandlers = new SparseArray<>(0);

  /**
   * Longest duration scheduled since the last reset. -1 means none, so even a zero-length
   * animation arms the callback.
   */
  private long maxDuration = -1;
  private Runnable completion;
  /**
   * Static, so all controllers share one main-looper handler, created on the first scheduling.
   */
  private static Handler handler;
  private boolean shouldAnimateLayout;

  /**
   * Reposts the completion runnable so exactly one completion callback is pending, firing after
   * the longest animation so far.
   */
  private void scheduleCompletion(long delay) {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    // After reset, or when the config gave no callback or no phase, nothing is posted.
    if (completion != null) {
      handler.removeCallbacks(completion);
      // The delay counts from now. A 300 ms animation started at t = 0 and a 500 ms one started at
      // t = 100 leave a single callback due at t = 600.
      handler.postDelayed(completion, delay);
    }
  }

  /**
   * Removed views stop taking clicks across their whole subtree while they animate out.
   */
  private void disableUserInteractions(View view) {
    view.setClickable(false);
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        disableUserInteractions(viewGroup.getChildAt(i));
      }
    }
  }

  public void reset() {
    createAnimation.reset();
    updateAnimation.reset();
    deleteAnimation.reset();
    // Dropping the completion runnable also drops the JavaScript callback, which then never fires
    // for this config.
    completion = null;
    shouldAnimateLayout = false;
    maxDuration = -1;
  }

  public void applyLayoutUpdate(
      final View view, final int x, final int y, final int width, final int height) {
    UiThreadUtil.assertOnUiThread();
    final int viewId = view.getId();

    // A view still animating from an earlier update is only retargeted; no new animation starts
    // and the completion time is untouched.
    final LayoutHandlingAnimation runningLayoutAnimation = layoutHandlers.get(viewId);
    if (runningLayoutAnimation != null) {
      runningLayoutAnimation.onLayoutUpdate(x, y, width, height);
    } else {
      // A zero width or height means the view has not been laid out yet, so it is treated as newly
      // created.
      final AbstractLayoutAnimation mostLikelyAnimation =
          (view.getWidth() == 0 || view.getHeight() == 0) ? createAnimation : updateAnimation;
      final Animation animation = mostLikelyAnimation.createAnimation(view, x, y, width, height);
      // Only update animations implement LayoutHandlingAnimation; they lay the view out every
      // frame, so the final bounds are not applied here.
      if (animation instanceof LayoutHandlingAnimation) {
        animation.setAnimationListener(
            new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation inanim) {
                layoutHandlers.put(viewId, (LayoutHandlingAnimation) inanim);
              }

              @Override
              public void onAnimationRepeat(Animation inanim) {}

              @Override
              public void onAnimationEnd(Animation inanim) {
                layoutHandlers.remove(viewId);
              }
            });
      } else {
        // Directly set the position to the end state
        view.layout(x, y, x + width, y + height);
      }
      // A create animation fades or scales a view already placed at its final bounds. A null
      // animation, from an invalid phase or an unchanged update, leaves the view just laid out.
      if (animation != null) {
        long duration = animation.getDuration();
        // Only a longer animation pushes the completion callback later.
        if (duration > maxDuration) {
          maxDuration = duration;
          scheduleCompletion(duration);
        }
        view.startAnimation(animation);
      }
    }
  }

  public void deleteView(final View view, final LayoutAnimationListener listener) {
    UiThreadUtil.assertOnUiThread();
    // The view's current bounds go in unchanged, since delete only fades or scales.
    Animation anim =
        deleteAnimation.createAnimation(view, view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
    if (anim != null) {
      // Clicks are turned off only when an animation actually runs.
      disableUserInteractions(view);
      anim.setAnimationListener(
          new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation inanim) {}

            @Override
            public void onAnimationRepeat(Animation inanim) {}

            @Override
            public void onAnimationEnd(Animation inanim) {
              // Each deleteView calls the listener from exactly one place: here when the animation
              // ends, or at once in the else branch.
              listener.onAnimationEnd();
            }
          });
      long duration = anim.getDuration();
      if (duration > maxDuration) {
        scheduleCompletion(duration);
        maxDuration = duration;
      }
      view.startAnimation(anim);
    } else {
      // No delete animation means the listener is called right away.
      listener.onAnimationEnd();
    }
  }

  public void initializeFromConfig(final ReadableMap config, final Callback callback) {
    // A null config clears any configured animation
    if (config == null) {
      reset();
      return;
    } else {
      // Start unset; the flag turns on only if this config names at least one phase.
      shouldAnimateLayout = false;
    }
    // Phases not named in this config keep their earlier settings, since only present keys are
    // re-initialised. A missing global duration is 0, which makes phases without their own
    // duration invalid.
    final int globalDuration = config.hasKey("duration") ? config.getInt("duration") : 0;
    if (config.hasKey(LayoutAnimationType.toString(LayoutAnimationType.CREATE))) {
      createAnimation.initializeFromConfig(
          config.getMap(LayoutAnimationType.toString(LayoutAnimationType.CREATE)), globalDuration);
      shouldAnimateLayout = true;
    }
    if (config.hasKey(LayoutAnimationType.toString(LayoutAnimationType.UPDATE))) {
      updateAnimation.initializeFromConfig(
          config.getMap(LayoutAnimationType.toString(LayoutAnimationType.UPDATE)), globalDuration);
      shouldAnimateLayout = true;
    }
    if (config.hasKey(LayoutAnimationType.toString(LayoutAnimationType.DELETE))) {
      deleteAnimation.initializeFromConfig(
          config.getMap(LayoutAnimationType.toString(LayoutAnimationType.DELETE)), globalDuration);
      shouldAnimateLayout = true;
    }

    // The callback is kept only when at least one phase is configured.
    if (shouldAnimateLayout) {
      if (callback != null) {
        completion =
            new Runnable() {
              @Override
              public void run() {
                // The callback always receives true, from the handler, after the longest scheduled
                // animation.
                callback.invoke(true);
              }
            };
      }
    }
  }

  public boolean shouldAnimateLayout(View v) {
    // && binds tighter: (configured and attached) or already animating.
    return shouldAnimateLayout && (v.getParent() != null) || layoutHandlers.get(v.getId()) != null;
  }
}
