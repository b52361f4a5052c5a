/*
 * Creates the binding for an inflated view tree, finding tvRankScoreSetting by its id and storing
 * it through the superclass constructor.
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

/** Maps the root of item_ranking_setting_info at index 0 and its views with ids at 1..1. */
public class ItemRankingSettingInfoBindingImpl extends ItemRankingSettingInfoBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids, and values are slots in the array that mapBindings returns.
     */
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRankScoreSetting, 1);
    }

    public ItemRankingSettingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemRankingSettingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observed fields are tracked. Slot 1 holds
        // tvRankScoreSetting, as set in the static table.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
