// Stand-in for a React Native plug-in package: no native modules.
package d.a.a;

public class c_2 extends com.facebook.react.shell.MainReactPackage {
}
