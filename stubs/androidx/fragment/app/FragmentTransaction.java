// Stand-in for androidx's FragmentTransaction: hands on to android.app's.
package androidx.fragment.app;

public class FragmentTransaction {
    public static final int TRANSIT_NONE = 0;

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Returns void here; AndroidX's transaction methods return the transaction for chaining.
     */
    public void addToBackStack(String name) {
        transaction.addToBackStack(name);
    }

    public void add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
    }

    public void show(Fragment fragment) {
        transaction.show(fragment);
    }

    public void setTransition(int transit) {
        transaction.setTransition(transit);
    }

    public void remove(Fragment fragment) {
        transaction.remove(fragment);
    }

    public int commit() {
        return transaction.commit();
    }
}
