// Stand-in for androidx's FragmentManager: hands on to android.app's fragment manager.
package b.i.a;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class i {
    private final FragmentManager manager;

    public i(FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentByTag */
    public d_2 a(String tag) {
        return (d_2) manager.findFragmentByTag(tag);
    }

    /** findFragmentById */
    public d_2 a(int id) {
        return (d_2) manager.findFragmentById(id);
    }

    /** beginTransaction */
    public n a() {
        return new n(manager.beginTransaction());
    }

    /** getFragments */
    public List<d_2> b() {
        List<d_2> fragments = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            fragments.add((d_2) fragment);
        }
        return fragments;
    }
}
