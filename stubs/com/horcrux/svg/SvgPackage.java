// Stand-in for react-native-svg's SvgPackage, with no native modules here.
package com.horcrux.svg;

public class SvgPackage extends d.c.m.z.b_2 {
}
