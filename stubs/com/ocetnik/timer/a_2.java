// Stand-in for react-native-background-timer's package: its native modules serve JavaScript only, so none are built here.
package com.ocetnik.timer;

public class a_2 extends d.c.m.z.b_2 {
}
