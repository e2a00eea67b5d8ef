// Stand-in for React Native's ReactApplication: an application that holds a ReactNativeHost.
package d.c.m;

public interface k {
    /** getReactNativeHost */
    o a();
}
