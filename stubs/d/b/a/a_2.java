// Stand-in for a React Native plug-in package: its native modules serve JavaScript only, so none are built here.
package d.b.a;

public class a_2 extends d.c.m.z.b_2 {
}
