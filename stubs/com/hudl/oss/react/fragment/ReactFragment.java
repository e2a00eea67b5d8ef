// Stand-in for the React Native fragment: starts its component, passes on the host's lifecycle,
// back presses and keys.
package com.hudl.oss.react.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactFragment extends Fragment {
    private ReactInstanceManager instanceManager;

    public static class Builder {
        private final ReactFragment fragment = new ReactFragment();

        public Builder(String componentName) {
            fragment.setArguments(new Bundle());
            fragment.getArguments().putString("arg_component_name", componentName);
        }

        public ReactFragment build() {
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        instanceManager = ((ReactApplication) getActivity().getApplication()).getReactNativeHost()
                .getReactInstanceManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instanceManager.startReactApplication(getArguments().getString("arg_component_name"));
        // An empty FrameLayout, not a ReactRootView showing the component as in the real fragment.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        instanceManager.onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        instanceManager.onHostPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceManager.onHostDestroy();
    }

    /** Without developer support, no key is React Native's own. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onBackPressed() {
        instanceManager.onBackPressed();
    }
}
