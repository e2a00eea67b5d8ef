// Stand-in for react-native-background-timer's package, with no native modules here.
package com.ocetnik.timer;

public class a_2 extends d.c.m.z.b_2 {
}
