// Stand-in for a React Native plug-in package, with no native modules here.
package d.b.a;

public class a_2 extends com.facebook.react.shell.MainReactPackage {
}
