// Stand-in for a React Native plug-in package: no native modules.
package d.b.a;

public class a_2 extends com.facebook.react.shell.MainReactPackage {
}
