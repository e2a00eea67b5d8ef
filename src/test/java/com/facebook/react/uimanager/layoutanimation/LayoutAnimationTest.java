/*
 * Tests LayoutAnimationController, which turns a JavaScript-style config map into Android
 * animations on layout changes. initializeFromConfig sets the phases and a completion callback.
 * applyLayoutUpdate picks a create animation for a view not yet sized, an update animation for a
 * sized one, or none. deleteView animates removal before calling a listener. Tests drive
 * animations by calling getTransformation with explicit times, or by idling the main looper, whose
 * clock advances with them.
 */
package com.facebook.react.uimanager.layoutanimation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.View;
import android.view.animation.*;
import android.widget.FrameLayout;
import com.facebook.react.bridge.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LayoutAnimationTest {
  FrameLayout p = new FrameLayout(RuntimeEnvironment.getApplication());
  LayoutAnimationController c = new LayoutAnimationController();
  List<String> done = new ArrayList<>();
  /**
   * Records the first callback argument with the uptime at which it fired, so the test can check
   * both when and with what the callback ran.
   */
  Callback cb = a -> done.add(a[0] + "@" + SystemClock.uptimeMillis());

  /**
   * Builds a linear phase; property is left out for update phases, which animate position and
   * size.
   */
  static WritableNativeMap phase(String property) {
    WritableNativeMap m = new WritableNativeMap();
    m.putString("type", "linear");
    if (property != null) m.putString("property", property);
    return m;
  }

  void config(int duration, String... keys) {
    WritableNativeMap m = new WritableNativeMap();
    m.putInt("duration", duration);
    for (String k : keys) m.putMap(k, phase(k.equals("update") ? null : "scaleXY"));
    c.initializeFromConfig(m, cb);
  }

  /**
   * Adding to a parent and laying out gives a real frame; size 0 is how a view counts as not yet
   * laid out, which selects the create phase.
   */
  View view(int id, int size) {
    View v = new View(p.getContext());
    v.setId(id);
    p.addView(v);
    v.layout(0, 0, size, size);
    return v;
  }

  @Test
  public void configuresNamedPhasesAndNullResets() {
    WritableNativeMap m = new WritableNativeMap(), u = phase(null);
    u.putInt("duration", 50);
    u.putInt("delay", 7);
    m.putInt("duration", 100);
    m.putMap("update", u);
    c.initializeFromConfig(m, null);
    View fresh = view(1, 0), sized = view(2, 10);
    // A config is set, so the controller wants to animate even though no create phase exists.
    assertTrue(c.shouldAnimateLayout(fresh));
    c.applyLayoutUpdate(fresh, 0, 0, 10, 10);
    // With no create phase a fresh view jumps straight to its new frame.
    assertNull(fresh.getAnimation());
    assertEquals(10, fresh.getWidth());
    c.applyLayoutUpdate(sized, 5, 0, 10, 10);
    Animation a = sized.getAnimation();
    // The update phase's own 50 ms duration overrides the top-level 100, and its delay becomes the
    // start offset.
    assertEquals(50, a.getDuration());
    assertEquals(7, a.getStartOffset());
    c.initializeFromConfig(null, null);
    // A null config clears everything, so no view is animated afterwards.
    assertFalse(c.shouldAnimateLayout(fresh));
  }

  @Test
  public void layoutPicksCreateUpdateOrNone() {
    config(100, "create", "update");
    View fresh = view(1, 0), sized = view(2, 10);
    c.applyLayoutUpdate(fresh, 0, 0, 10, 10);
    assertTrue(fresh.getAnimation() instanceof ScaleAnimation);
    assertEquals(10, fresh.getWidth());
    c.applyLayoutUpdate(sized, 20, 0, 10, 10);
    Animation a = sized.getAnimation();
    assertTrue(a instanceof PositionAndSizeAnimation);
    a.getTransformation(0, new Transformation());
    a.getTransformation(50, new Transformation());
    // Halfway through 100 ms of a move from 0 to 20, left is 10.
    assertEquals(10, sized.getLeft());
    c.applyLayoutUpdate(sized, 40, 0, 10, 10);
    // A new target while the animation runs retargets the same animation object instead of
    // starting another.
    assertSame(a, sized.getAnimation());
    a.getTransformation(100, new Transformation());
    assertEquals(40, sized.getLeft());
    sized.clearAnimation();
    c.applyLayoutUpdate(sized, 40, 0, 10, 10);
    // Once the animation is cleared, an update to the frame it already has starts nothing, and
    // left stays at 40.
    assertNull(sized.getAnimation());
    assertEquals(40, sized.getLeft());
  }

  @Test
  public void deleteEndsByCallingListener() {
    int[] calls = {0};
    View v = view(1, 10);
    v.setClickable(true);
    c.deleteView(v, () -> calls[0]++);
    // Without a delete phase the listener runs at once.
    assertEquals(1, calls[0]);
    config(100, "delete");
    c.deleteView(v, () -> calls[0]++);
    // The view stops taking clicks while its delete animation runs.
    assertFalse(v.isClickable());
    Animation a = v.getAnimation();
    a.getTransformation(0, new Transformation());
    assertEquals(1, calls[0]);
    a.getTransformation(100, new Transformation());
    // The listener runs only when the 100 ms delete animation ends.
    assertEquals(2, calls[0]);
  }

  @Test
  public void callbackOnceAfterLongestAnimationAndResetDropsIt() {
    WritableNativeMap m = new WritableNativeMap(), create = phase("opacity");
    create.putInt("duration", 100);
    m.putInt("duration", 300);
    m.putMap("create", create);
    m.putMap("update", phase(null));
    c.initializeFromConfig(m, cb);
    long t = SystemClock.uptimeMillis();
    c.applyLayoutUpdate(view(1, 10), 5, 0, 10, 10);
    c.applyLayoutUpdate(view(2, 0), 0, 0, 10, 10);
    // Two idle seconds cover both animations: the 100 ms create and the 300 ms update, which uses
    // the top-level duration.
    idle();
    // Robolectric's clock moves with the animations.
    assertEquals(List.of("true@" + (t + 300)), done);
    c.reset();
    c.initializeFromConfig(m, null);
    c.applyLayoutUpdate(view(3, 0), 0, 0, 10, 10);
    idle();
    // After reset the old callback is dropped, so a later animation adds nothing.
    assertEquals(1, done.size());
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }
}
