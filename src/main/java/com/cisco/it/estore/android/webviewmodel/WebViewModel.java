/*
 * Holds the start URL and a WebViewClient for a WebView, and turns navigation away from a fixed
 * set of origins into events. The client routes both shouldOverrideUrlLoading overloads to
 * handleUrl. handleUrl lets allowed origins load in place and posts every other URL to urlEvents
 * for observers such as WebViewFragment. Instances come only from ViewModelFactory, because the
 * constructor is private.
 */
package com.cisco.it.estore.android.webviewmodel;

import android.annotation.TargetApi;
import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;

public class WebViewModel extends AndroidViewModel {

    private final String url;
    /**
     * setValue is used to post, which must happen on the main thread, where WebView calls its
     * client.
     */
    private final MutableLiveData<String> urlEvents = new MutableLiveData<>();
    private final WebViewClient webViewClient = new UrlInterceptingClient();

    private WebViewModel(Application application, String url) {
        super(application);
        this.url = url;
    }

    public MutableLiveData<String> getUrlEvents() {
        return urlEvents;
    }

    public String getUrl() {
        return url;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    private class UrlInterceptingClient extends WebViewClient {
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This overload converts the request URI to a string, so both overloads share
            // handleUrl.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }
    }

    // URLs on these hosts load inside the WebView; any other URL is passed on to the observers.
    private boolean handleUrl(String url) {
        final String[] allowedUrls = { "https://apps-api.example", "https://sso.example" };

        Uri uri = Uri.parse(url);
        if (Arrays.stream(allowedUrls).anyMatch((uri.getScheme() + "://" + uri.getHost())::equals)) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }

        urlEvents.setValue(url);
        // Returning true cancels the load and leaves the URL to the observers.
        return true;
    }

    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final String url;

        public ViewModelFactory(Application application, String url) {
            this.application = application;
            this.url = url;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored and a WebViewModel is always built, so the cast is unchecked.
            return (T) new WebViewModel(application, url);
        }
    }
}
