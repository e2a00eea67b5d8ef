/*
 * Maps inflated layouts to data binding classes for the web view fragment. A layout resource ID is
 * translated through a one-entry lookup into a local code, and the root view's tag is checked. A
 * WebViewBindingImpl is created only when the tag matches. Any other layout yields null, so the
 * mappers returned by collectDependencies can handle it.
 */
package com.cisco.it.estore.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cisco.it.estore.android.setup.R;
import com.cisco.it.estore.android.webview.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class WebViewDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_WEBVIEWFRAGMENT = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local codes start at 1 and a value above 0
   * means a known layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, R.layout.webview_fragment gives 1 and goes on to the tag check, while any other
    // layout gives 0 and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WEBVIEWFRAGMENT: {
          // The root tag must equal this exact string, or an IllegalArgumentException reports the
          // tag that was received.
          if ("layout/webview_fragment_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup. Otherwise the first view's tag must be
    // set, and since no case is listed, the method returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as a dependency so its bindings are consulted too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
