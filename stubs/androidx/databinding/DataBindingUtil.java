// Stand-in for data binding's DataBindingUtil: inflates a layout, bound by DataBinderMapperImpl.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final c_2 MAPPER = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(
            LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return (T) MAPPER.a(null, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }
}
