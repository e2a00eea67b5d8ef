// Stand-in for react-native-splash-screen's package, with no native modules here.
package org.devio.rn.splashscreen;

public class d_2 extends d.c.m.z.b_2 {
}
