/*
 * Builds the binding for an inflated task item view tree. The public constructor has mapBindings
 * walk the tree and fill a 13-slot array using the static id table. The private constructor casts
 * each slot to its field type, passes all twelve to the superclass and then registers the binding
 * on the root.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.R;

/** Maps the root of item_task_info at index 0 and its views with ids at 1..12. */
public class ItemTaskInfoBindingImpl extends ItemTaskInfoBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot. Slots run from 1 to 12 in the same order as the
     * superclass constructor's parameters.
     */
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDelete, 1);
        sViewsWithIds.put(R.id.btnEdit, 2);
        sViewsWithIds.put(R.id.ivCoverImage, 3);
        sViewsWithIds.put(R.id.ivLiving, 4);
        sViewsWithIds.put(R.id.ivVideoTag, 5);
        sViewsWithIds.put(R.id.layoutActivityInfo, 6);
        sViewsWithIds.put(R.id.layoutTaskContent, 7);
        sViewsWithIds.put(R.id.rvRewardSettings, 8);
        sViewsWithIds.put(R.id.tvActivityLabel, 9);
        sViewsWithIds.put(R.id.tvContentTitle, 10);
        sViewsWithIds.put(R.id.tvPrice, 11);
        sViewsWithIds.put(R.id.tvTile, 12);
    }

    public ItemTaskInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the root slot plus twelve table entries, so adding a view to the table means
        // raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemTaskInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.rvRewardSettings maps to 8, so bindings[8] is cast to RecyclerView and
        // becomes rvRewardSettings.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (RecyclerView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
