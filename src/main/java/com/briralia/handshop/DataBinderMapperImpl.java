package com.briralia.handshop;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briralia.handshop.databinding.ActComposeBindingImpl;
import com.briralia.handshop.databinding.CommonTitleLayoutBindingImpl;
import com.briralia.handshop.databinding.LayoutDeliveryMethodBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-binding layout to its binding, as the generated mapper would. The layout's root must carry
 * android:tag="layout/NAME_0" (written as the data-binding compiler leaves it).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /** Makes the binding of an inflated layout: an XxxBindingImpl constructor. */
    public interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    private static void add(String name, int layoutId, Factory factory) {
        FACTORIES.put(layoutId, factory);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    static {
        // One line per data-binding layout: name, id, binding constructor (keep them in alphabetical order).
        add("act_compose", R.layout.act_compose, ActComposeBindingImpl::new);
        add("common_title_layout", R.layout.common_title_layout, CommonTitleLayoutBindingImpl::new);
        add("layout_delivery_method", R.layout.layout_delivery_method, LayoutDeliveryMethodBindingImpl::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) return null;
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        Integer tagged = LAYOUT_IDS.get(tag);
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // no <merge> data-binding layouts
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
