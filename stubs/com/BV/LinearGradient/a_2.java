// Stand-in for react-native-linear-gradient's package: its native modules serve JavaScript only, so none are built here.
package com.BV.LinearGradient;

public class a_2 extends d.c.m.z.b_2 {
}
