package com.facebook.react.uimanager.d1;

/** Told when a delete animation has ended. */
public interface f_2 {
  void a();
}
