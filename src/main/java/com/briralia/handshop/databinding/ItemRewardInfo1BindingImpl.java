/*
 * Builds the binding for an inflated view tree that holds two TextViews with ids. mapBindings puts
 * them into an array, and the private constructor passes them to the superclass.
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

/** Maps the root of item_reward_info1 at index 0 and its views with ids at 1..2. */
public class ItemRewardInfo1BindingImpl extends ItemRewardInfo1Binding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvReward, 1);
        sViewsWithIds.put(R.id.tvTarget, 2);
    }

    public ItemRewardInfo1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: the root at 0, tvReward at 1 and tvTarget at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemRewardInfo1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both casts are to TextView, so this order must match the static table. If slots 1 and 2
        // were exchanged, tvReward would hold tvTarget's view with no error raised.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
