package com.facebook.react.devsupport.interfaces;

/** A listener type that DevSupportManager takes. */
public interface c_2 {
}
