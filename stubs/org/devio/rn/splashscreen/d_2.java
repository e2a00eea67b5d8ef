// Stand-in for react-native-splash-screen's package: its native modules serve JavaScript only, so none are built here.
package org.devio.rn.splashscreen;

public class d_2 extends d.c.m.z.b_2 {
}
