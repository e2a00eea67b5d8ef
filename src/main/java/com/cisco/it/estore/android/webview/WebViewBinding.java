/*
 * Abstract data-binding class for a layout holding a single WebView, exposing that view and a
 * WebViewModel page that subclasses apply through setPage.
 */
package com.cisco.it.estore.android.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.cisco.it.estore.android.webviewmodel.WebViewModel;

public abstract class WebViewBinding extends ViewDataBinding {
  public final WebView webView;

  protected WebViewModel page;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setPage(WebViewModel page);
}
