// Stand-in for react-native-svg's SvgPackage: its native modules serve JavaScript only, so none are built here.
package com.horcrux.svg;

public class SvgPackage extends d.c.m.z.b_2 {
}
