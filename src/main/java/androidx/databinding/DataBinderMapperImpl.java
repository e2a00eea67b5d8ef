package androidx.databinding;

import android.view.View;

import com.cisco.it.estore.android.WebViewDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data binder mapper: asks WebViewDataBinderMapper and every mapper it depends on.
 */
public class DataBinderMapperImpl extends c_2 {
    private final List<c_2> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        add(new WebViewDataBinderMapper());
    }

    private void add(c_2 mapper) {
        mappers.add(mapper);
        mapper.a().forEach(this::add);
    }

    @Override
    public ViewDataBinding a(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (c_2 mapper : mappers) {
            ViewDataBinding binding = mapper.a(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding a(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (c_2 mapper : mappers) {
            ViewDataBinding binding = mapper.a(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public List<c_2> a() {
        return mappers;
    }
}
