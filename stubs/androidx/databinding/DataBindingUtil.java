// Stand-in for data binding's DataBindingUtil.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(
            LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // Binds with a null component, where the library passes its default component.
        return (T) MAPPER.getDataBinder(null, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }
}
