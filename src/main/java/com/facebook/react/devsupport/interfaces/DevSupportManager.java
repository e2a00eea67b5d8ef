/*
 * Declares the dev support operations, most under one-letter names, plus getDevSettings, which
 * yields DeveloperSettings. Implementations must also supply handleException, which comes from
 * NativeModuleCallExceptionHandler.
 */
package com.facebook.react.devsupport.interfaces;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.debug.interfaces.DeveloperSettings;

/**
 * Being a NativeModuleCallExceptionHandler, any implementation also receives exceptions raised by
 * native module calls.
 */
public interface DevSupportManager extends NativeModuleCallExceptionHandler {

  String a();

  void a(ReactContext reactContext);

  void a(c_2 listener);

  void a(String message, ReadableArray stack, int id);

  void a(boolean enabled);

  void b();

  void b(ReactContext reactContext);

  void b(String message, ReadableArray stack, int id);

  void b(boolean enabled);

  void c(boolean enabled);

  boolean c();

  DeveloperSettings getDevSettings();

  void d(boolean enabled);

  void e();

  void e(boolean enabled);

  void f();

  void g();

  void h();

  boolean i();

  void j();

  String k();
}
