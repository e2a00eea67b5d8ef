package com.facebook.react.uimanager.d1;

/** A running layout update animation that can be sent to new bounds. */
interface j {
  void a(int x, int y, int width, int height);
}
