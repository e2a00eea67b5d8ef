/*
 * Hosts a JavaScript-enabled WebView bound to a WebViewModel through the layout's page variable,
 * and acts on the URLs the model intercepts. newInstance stores the start URL in the arguments.
 * onCreateView inflates the binding, onAttach fetches the React instance manager, and
 * onActivityCreated builds the model from the stored URL, binds it and observes its URL events.
 * Each event is matched to a UrlScheme, which then finishes the activity, sends device info to the
 * page, opens a mail chooser, forwards to React Native, or opens a Custom Tab.
 */
package com.cisco.it.estore.android.webview2;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.cisco.it.estore.android.MainApplication;
import com.cisco.it.estore.android.mailto.MailtoUrl;
import com.cisco.it.estore.android.setup.R;
import com.cisco.it.estore.android.urlscheme.UrlScheme;
import com.cisco.it.estore.android.webview.WebViewBinding;
import com.cisco.it.estore.android.webviewmodel.WebViewModel;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class WebViewFragment extends Fragment implements GoBackListener {

    private static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * Set in onCreateView; the later lifecycle methods and the event handlers assume the view
     * exists.
     */
    private WebViewBinding binding;
    /**
     * Set in onAttach; it may have no current React context, which openCoreServices checks.
     */
    private ReactInstanceManager reactHolder;

    public WebViewFragment() {
    }

    public static WebViewFragment newInstance(String initialUrl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        // Read back in onActivityCreated to build the model.
        args.putString("url", initialUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.webview_fragment, container, false);
        // Remote debugging of WebView content is turned on only for builds flagged debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient());

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.reactHolder = ((MainApplication) getActivity().getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    public void goBack() {
        // Asks the page to handle back itself by triggering its goBack event through a javascript:
        // URL.
        binding.webView.loadUrl("javascript: CES.PubSub.trigger(\"goBack\");");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ViewModelProvider keeps one model per fragment, so the factory's URL is used only when
        // the model is first created.
        WebViewModel.ViewModelFactory factory = new WebViewModel.ViewModelFactory(requireActivity().getApplication(), getArguments().getString("url"));
        final WebViewModel model = new ViewModelProvider(this, factory).get(WebViewModel.class);

        binding.setPage(model);
        // With the fragment as owner, events arrive only while it is at least started, and
        // observation ends on destroy.
        observeEvents(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.webView.destroy();
    }

    private void observeEvents(WebViewModel model) {
        model.getUrlEvents().observe(this, url -> {
                UrlScheme urlScheme = Arrays.stream(UrlScheme.values())
                        .filter(s -> url.startsWith(s.prefix))
                        .findFirst().orElse(UrlScheme.HTTP);

                // Schemes without a case here, such as LOGOUT or HIDESPLASH, produce no action.
                switch (urlScheme) {
                    case EXIT:
                        requireActivity().finish();
                        break;

                    case SENDENV:
                        // The JSON is inserted as a literal argument, so the page receives an
                        // object, not a string.
                        binding.webView.loadUrl(String.format("javascript: CES.PubSub.trigger(\"environment:set\", %s);", buildDeviceInfoJson()));
                        break;

                    case MAILTO:
                        openMailto(url);
                        break;

                    case CORE_SERVICES:
                        openCoreServices(url);
                        break;

                    case HTTP:
                        openCustomTab(url);
                        break;
                }
            }
        );
    }
    private void openCoreServices(String url) {
        // With no React context nothing is emitted, and the catalog stays open.
        if (reactHolder != null && reactHolder.getCurrentReactContext() != null) {
            reactHolder.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("openCoreServices", url.replace(UrlScheme.CORE_SERVICES.prefix + "/", ""));

            // After the hand-off, the apps catalog fragment is removed from the parent manager if
            // it is present.
            if ( getParentFragmentManager().findFragmentByTag("estore-apps") != null ) {
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.remove( getParentFragmentManager().findFragmentByTag("estore-apps") );
                transaction.commit();
            }
        }
    }



    private void openCustomTab(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(requireActivity().getColor(R.color.cisco_theme));
        CustomTabsIntent customTabsIntent = builder.build();
        CustomTabsHelper.addKeepAliveExtra(requireActivity(), customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(requireActivity(), customTabsIntent, Uri.parse(url), new WebViewFallback());
    }

    private void openMailto(String url) {
        // The observer sends only MAILTO-prefixed URLs here, so parse's prefix check passes.
        MailtoUrl mailtoUrl = MailtoUrl.parse(url);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // buildMailto gets the same URL, so the address and the parameters come from one source.
        intent.setData(Uri.parse(mailtoUrl.buildMailto(url)));

        // The chooser lets the user pick a mail app on each send.
        Intent chooser = Intent.createChooser(intent, "Send email...");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        requireActivity().startActivity(chooser);
    }

    private String buildDeviceInfoJson() {
        JSONObject deviceInfo = new JSONObject();

        try {
            // ANDROID_ID from secure settings identifies the device to the page.
            deviceInfo.put("uniqueDeviceId", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
            // The lookup returns null when nothing is set, and JSONObject.put with a null value
            // removes the key, so the field is then left out.
            deviceInfo.put("merakiId", getMerakiId());
            deviceInfo.put("platform", "ANDROID");
            deviceInfo.put("platformVersion", Build.VERSION.RELEASE);
            deviceInfo.put("appVersion", "1.3.1");
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("model", Build.MODEL);

            return deviceInfo.toString();
        } catch (JSONException e) {
            Log.w(TAG, "unable to create json device information");
            return "{}";
        }
    }

    private String getMerakiId() {
        // Read the managed app restrictions; returns the merakiID value if one is set.
        RestrictionsManager restrictionsManager = (RestrictionsManager) getActivity().getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle appRestrictions = restrictionsManager.getApplicationRestrictions();
        String merakiId = null;
        // Null or empty restrictions leave the result null.
        if (null != appRestrictions && !appRestrictions.isEmpty()) {

            if (appRestrictions.containsKey("merakiID")) {
                merakiId = appRestrictions.getString("merakiID");
            }
        }

        return merakiId;
    }
}
