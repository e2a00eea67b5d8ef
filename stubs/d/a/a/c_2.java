// Stand-in for a React Native plug-in package, with no native modules here.
package d.a.a;

public class c_2 extends com.facebook.react.shell.MainReactPackage {
}
