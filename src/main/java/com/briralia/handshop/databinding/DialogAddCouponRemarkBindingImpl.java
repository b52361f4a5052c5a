/*
 * Builds a DialogAddCouponRemarkBinding from an inflated dialog_add_coupon_remark tree.
 * mapBindings sorts the views into five slots by id, and the constructor casts slots 1 to 4 into
 * the base class fields.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.briralia.handshop.R;

/** Maps the root of dialog_add_coupon_remark at index 0 and its views with ids at 1..4. */
public class DialogAddCouponRemarkBindingImpl extends DialogAddCouponRemarkBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnCancel, 1);
        sViewsWithIds.put(R.id.btnOk, 2);
        sViewsWithIds.put(R.id.etRemark, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
    }

    public DialogAddCouponRemarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids at 1..4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogAddCouponRemarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 must hold the EditText; if a plain TextView landed there, the cast would throw at
        // construction.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (EditText) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding once every field is set.
        setRootTag(root);
        invalidateAll();
    }
}
