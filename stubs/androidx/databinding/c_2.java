// Stand-in for the data binding runtime's DataBinderMapper: maps a layout to its binding class.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class c_2 {
    /** getDataBinder for one view */
    public abstract ViewDataBinding a(DataBindingComponent bindingComponent, View view, int layoutId);

    /** getDataBinder for several views */
    public abstract ViewDataBinding a(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** collectDependencies */
    public abstract List<c_2> a();
}
