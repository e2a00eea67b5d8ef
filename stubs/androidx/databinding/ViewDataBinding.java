// Stand-in for the data binding runtime's ViewDataBinding: finds the tagged views of a layout
// and runs the binding's pending work on the main thread after each rebind request.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rebindPending;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** The layout's included layouts: none are used here. */
    public static class IncludedLayouts {
    }

    /** Fills an array with the views tagged "layout/name_N" or "binding_N", at index N. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String name = (String) tag;
            if (name.startsWith("layout/") || name.startsWith("binding_")) {
                bindings[Integer.parseInt(name.substring(name.lastIndexOf('_') + 1))] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings);
            }
        }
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

    /** No observers are registered on bindings here, so there is no one to notify. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** getRoot */
    public View c() {
        return root;
    }
}
