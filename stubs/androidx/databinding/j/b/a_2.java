// Stand-in for the data binding base adapters' mapper: its library holds no layouts.
package androidx.databinding.j.b;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.c_2;

import java.util.Collections;
import java.util.List;

public class a_2 extends c_2 {
    @Override
    public ViewDataBinding a(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding a(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public List<c_2> a() {
        return Collections.emptyList();
    }
}
