/*
 * Builds the binding for layout_create_task from an inflated view tree. A static table gives each
 * view with an id a slot. mapBindings walks the tree into a 12-slot array, and the private
 * constructor casts slots 1 to 11 to their view types and passes them to the superclass in that
 * order. The root's tag is cleared and the binding is tied to the root before invalidateAll
 * schedules the first rebind.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.R;

/** Maps the root of layout_create_task at index 0 and its views with ids at 1..11. */
public class LayoutCreateTaskBindingImpl extends LayoutCreateTaskBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAddEndReward, 1);
        sViewsWithIds.put(R.id.btnEditRankingScoreSetting, 2);
        sViewsWithIds.put(R.id.btnRelease, 3);
        sViewsWithIds.put(R.id.etTaskName, 4);
        sViewsWithIds.put(R.id.layoutTaskTypes, 5);
        sViewsWithIds.put(R.id.rvEndReward, 6);
        sViewsWithIds.put(R.id.rvRankingScore, 7);
        sViewsWithIds.put(R.id.rvTaskList, 8);
        sViewsWithIds.put(R.id.tvEndRewardTotal, 9);
        sViewsWithIds.put(R.id.tvRankingScoreTitle, 10);
        sViewsWithIds.put(R.id.tvTargetRewardTotal, 11);
    }

    public LayoutCreateTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must be one more than the highest slot in sViewsWithIds: slot 0 for the root plus the
        // eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LayoutCreateTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed local fields. The casts are positional, so their order must
        // follow the superclass constructor's parameters, and a view whose class differs from its
        // cast throws ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (EditText) bindings[4], (LinearLayout) bindings[5], (RecyclerView) bindings[6], (RecyclerView) bindings[7], (RecyclerView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called only after the fields and root tag are set, so the rebind it schedules sees a
        // complete binding.
        invalidateAll();
    }
}
