/*
 * The controller keeps running ones by view id and forwards each later layout of that view.
 */
package com.facebook.react.uimanager.layoutanimation;

/** A running layout update animation that can be sent to new bounds. */
interface LayoutHandlingAnimation {
  void onLayoutUpdate(int x, int y, int width, int height);
}
