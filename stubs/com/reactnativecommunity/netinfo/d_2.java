// Stand-in for react-native-netinfo's package: its native modules serve JavaScript only, so none are built here.
package com.reactnativecommunity.netinfo;

public class d_2 extends d.c.m.z.b_2 {
}
