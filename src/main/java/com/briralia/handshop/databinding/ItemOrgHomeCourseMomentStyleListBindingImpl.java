/*
 * Wraps an inflated view tree in a binding whose only mapped child is ivCoverImage, which is found
 * through the static id table and passed on to the superclass.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.briralia.handshop.R;

/** Maps the root of item_org_home_course_moment_style_list at index 0 and its views with ids at 1..1. */
public class ItemOrgHomeCourseMomentStyleListBindingImpl extends ItemOrgHomeCourseMomentStyleListBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCoverImage, 1);
    }

    public ItemOrgHomeCourseMomentStyleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 2 slots: index 0 for the root and index 1 for the one id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemOrgHomeCourseMomentStyleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag has been cleared and records this binding on the root view.
        setRootTag(root);
        // Called only after the view field and the root tag are in place.
        invalidateAll();
    }
}
