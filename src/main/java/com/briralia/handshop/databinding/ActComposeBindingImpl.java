/*
 * Builds an ActComposeBinding from an inflated act_compose tree. One pass of mapBindings sorts the
 * views into slots by id and the ComposeView goes to the base class; with no variables in the
 * layout, the binding hooks do nothing beyond asking for a rebind.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briralia.handshop.R;

/** The root is slot 0, composeContent slot 1; nothing to bind. */
public class ActComposeBindingImpl extends ActComposeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.composeContent, 1);
    }

    public ActComposeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root at slot 0 and composeContent at slot 1, so it must exceed
        // every index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.compose.ui.platform.ComposeView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Returns false for every id, as this layout declares no variables to set.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
