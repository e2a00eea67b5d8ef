/*
 * toString gives the lowercase key under which the controller looks up each phase in a config.
 */
package com.facebook.react.uimanager.layoutanimation;

/** Phases of a layout animation config. */
enum LayoutAnimationType {
  CREATE,
  UPDATE,
  DELETE;

  static String toString(LayoutAnimationType type) {
    return type == CREATE ? "create" : type == UPDATE ? "update" : "delete";
  }
}
