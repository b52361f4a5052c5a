/*
 * Collects the four views with ids from an inflated tree into a 5-slot array through mapBindings.
 * It then casts each slot to the type the superclass constructor expects.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.briralia.handshop.R;

/** Maps the root of item_target_setting at index 0 and its views with ids at 1..4. */
public class ItemTargetSettingBindingImpl extends ItemTargetSettingBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the id names in alphabetical order, which is also the order of the
        // superclass constructor's parameters.
        sViewsWithIds.put(R.id.btnEdit, 1);
        sViewsWithIds.put(R.id.etReward, 2);
        sViewsWithIds.put(R.id.etTarget, 3);
        sViewsWithIds.put(R.id.viewTopLine, 4);
    }

    public ItemTargetSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemTargetSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is cast only to View, so a view of any type with that id is accepted. The other
        // three casts throw ClassCastException on a wrong type.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (EditText) bindings[2], (EditText) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
