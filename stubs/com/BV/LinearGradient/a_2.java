// Stand-in for react-native-linear-gradient's package, with no native modules here.
package com.BV.LinearGradient;

public class a_2 extends d.c.m.z.b_2 {
}
