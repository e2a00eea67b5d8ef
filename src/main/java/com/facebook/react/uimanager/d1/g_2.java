package com.facebook.react.uimanager.d1;

/** Phases of a layout animation config. */
enum g_2 {
  CREATE,
  UPDATE,
  DELETE;

  static String a(g_2 t) {
    return t == CREATE ? "create" : t == UPDATE ? "update" : "delete";
  }
}
