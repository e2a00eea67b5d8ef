// Stand-in for AppCompatActivity: a plain android.app.Activity whose e() is its fragment manager.
package androidx.appcompat.app;

import android.app.Activity;

import b.i.a.i;

public class d_2 extends Activity {
    public i e() {
        return new i(getFragmentManager());
    }
}
