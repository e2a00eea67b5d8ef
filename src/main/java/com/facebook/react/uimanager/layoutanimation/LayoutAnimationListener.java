/*
 * deleteView calls it at once when no delete animation is valid.
 */
package com.facebook.react.uimanager.layoutanimation;

/** Told when a delete animation has ended. */
public interface LayoutAnimationListener {
  void onAnimationEnd();
}
