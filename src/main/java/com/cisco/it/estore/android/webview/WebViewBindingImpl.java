/*
 * Binds a WebViewModel to the WebView by loading the page's URL and installing its WebViewClient.
 * setPage and markAllDirty set bits in dirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those flags and applies the page only when one of the two
 * bits is set.
 */
package com.cisco.it.estore.android.webview;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cisco.it.estore.android.webviewmodel.WebViewModel;

public class WebViewBindingImpl extends WebViewBinding {

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 with every bit set, so bindings count as pending until the constructor's
     * markAllDirty narrows the value to bit 1.
     */
    private long dirtyFlags = -1;

    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[0]
            );

        this.webView.setTag(null);

        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setPage that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String url = null;
        WebViewClient webViewClient = null;
        WebViewModel page = this.page;

        // bit 0: page was set, bit 1: everything marked dirty
        if (((dirtyFlags & 0x3L) != 0) && (page != null)) {
            url = page.getUrl();
            webViewClient = page.getWebViewClient();
        }

        // With no page set, url and client stay null and are still passed to the WebView.
        if (((dirtyFlags & 0x3L) != 0)) {
            this.webView.loadUrl(url);
            this.webView.setWebViewClient(webViewClient);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markAllDirty() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setPage(WebViewModel page) {
        this.page = page;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
}
