/*
 * Builds the loading layout's binding. mapBindings gathers the root and tvConfirm into a 2-slot
 * array, and the private constructor hands tvConfirm to LayoutMixLoadingBinding. The invalidateAll
 * inherited from PlainDataBinding sets the dirty bit and requests a rebind, and executeBindings
 * then only clears that bit.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.briralia.handshop.R;

/** Maps the root of layout_mix_loading at index 0 and its views with ids at 1..1. */
public class LayoutMixLoadingBindingImpl extends LayoutMixLoadingBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvConfirm, 1);
    }

    public LayoutMixLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus tvConfirm. sIncludes is null because nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutMixLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because the layout observes nothing.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
