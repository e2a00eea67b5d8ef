/*
 * Collects data binder mappers at construction, starting with WebViewDataBinderMapper and adding
 * each mapper's collectDependencies depth-first. getDataBinder asks them in that order and answers
 * with the first non-null binding, or null when no mapper knows the layout id.
 */
package androidx.databinding;

import android.view.View;

import com.cisco.it.estore.android.WebViewDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data binder mapper: asks WebViewDataBinderMapper and every mapper it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        add(new WebViewDataBinderMapper());
    }

    private void add(DataBinderMapper mapper) {
        mappers.add(mapper);
        // A dependency's own dependencies go in before its next sibling.
        mapper.collectDependencies().forEach(this::add);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
