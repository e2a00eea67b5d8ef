// Stand-in for the React Native fragment: starts its component on the ReactInstanceManager and
// passes on the host's lifecycle, back presses and keys.
package d.e.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import d.c.m.k;
import d.c.m.l;

public class a_2 extends b.i.a.d_2 {
    private l instanceManager;

    /** Builder */
    public static class a_3 {
        private final String componentName;

        public a_3(String componentName) {
            this.componentName = componentName;
        }

        /** build */
        public a_2 a() {
            a_2 fragment = new a_2();
            Bundle args = new Bundle();
            args.putString("arg_component_name", componentName);
            fragment.m(args);
            return fragment;
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
        instanceManager = ((k) e().getApplication()).a().i();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instanceManager.startReactApplication(j().getString("arg_component_name"));
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void R() {
        super.R();
        instanceManager.onHostResume(e(), (DefaultHardwareBackBtnHandler) e());
    }

    @Override
    public void Q() {
        super.Q();
        instanceManager.onHostPause();
    }

    @Override
    public void M() {
        super.M();
        instanceManager.onHostDestroy();
    }

    /** onKeyUp: without developer support, no key is React Native's own. */
    public boolean a(int keyCode, KeyEvent event) {
        return false;
    }

    /** onBackPressed */
    public void b() {
        instanceManager.onBackPressed();
    }
}
