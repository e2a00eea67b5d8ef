// Stand-in for data binding's ViewDataBinding: rebinds on the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;

public abstract class ViewDataBinding {
    private final View root;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rebindPending;

    /**
     * bindingComponent and localFieldCount are ignored here.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public static class IncludedLayouts {
    }

    /** Binds the root view alone, at index 0. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        return bindings;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void requestRebind() {
        if (!rebindPending) {
            rebindPending = true;
            handler.post(() -> {
                rebindPending = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            });
        }
    }

    /**
     * Empty, so registered callbacks never hear of changes; the library's binding notifies them.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    public View getRoot() {
        return root;
    }
}
