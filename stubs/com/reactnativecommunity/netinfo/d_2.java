// Stand-in for react-native-netinfo's package, with no native modules here.
package com.reactnativecommunity.netinfo;

public class d_2 extends d.c.m.z.b_2 {
}
