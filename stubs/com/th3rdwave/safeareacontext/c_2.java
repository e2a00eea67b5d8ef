// Stand-in for react-native-safe-area-context's package, with no native modules here.
package com.th3rdwave.safeareacontext;

public class c_2 extends d.c.m.z.b_2 {
}
