// Stand-in for AppCompatActivity: a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /**
     * Wraps the platform manager anew on each call; AndroidX keeps a separate manager of its own.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
