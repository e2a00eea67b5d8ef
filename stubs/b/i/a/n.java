// Stand-in for androidx's FragmentTransaction: hands on to android.app's transaction.
package b.i.a;

import android.app.FragmentTransaction;

public class n {
    private final FragmentTransaction transaction;

    n(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** addToBackStack */
    public void a(String name) {
        transaction.addToBackStack(name);
    }

    /** add */
    public void a(int containerViewId, d_2 fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
    }

    /** show */
    public void c(d_2 fragment) {
        transaction.show(fragment);
    }

    /** setTransition */
    public void a(int transit) {
        transaction.setTransition(transit);
    }

    /** remove */
    public void a(d_2 fragment) {
        transaction.remove(fragment);
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
