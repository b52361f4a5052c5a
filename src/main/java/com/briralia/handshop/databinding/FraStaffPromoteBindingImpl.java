/*
 * Builds a FraStaffPromoteBinding from an inflated fra_staff_promote tree that includes
 * common_title_layout. mapBindings fills nine slots, turning the include into a
 * CommonTitleLayoutBinding in slot 8. The constructor links that child so this binding drives it:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass on to
 * titleLayout after their own step. Dirty state lives in mDirtyFlags, under the lock on this
 * binding.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.R;
import com.briralia.handshop.view.StaffLivingPromoteView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Maps the root of fra_staff_promote at index 0 and its views with ids and includes at 1..8. */
public class FraStaffPromoteBindingImpl extends FraStaffPromoteBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the nine slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits under the view in slot 0, the root, and its binding goes to slot 8,
        // built from R.layout.common_title_layout.
        sIncludes.setIncludes(0, new String[] {"common_title_layout"}, new int[] {8}, new int[] {R.layout.common_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.composeView, 1);
        sViewsWithIds.put(R.id.llContent, 2);
        sViewsWithIds.put(R.id.llEmpty, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.rvMenu, 5);
        sViewsWithIds.put(R.id.staffLivingPromoteView, 6);
        sViewsWithIds.put(R.id.statusBar, 7);
    }

    public FraStaffPromoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, seven ids at 1..7, and the included title bar at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FraStaffPromoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved here, and onFieldChange below accepts changes only for field
        // 0.
        super(bindingComponent, root, 1, (ComposeView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (SmartRefreshLayout) bindings[4], (RecyclerView) bindings[5], (StaffLivingPromoteView) bindings[6], (View) bindings[7], (CommonTitleLayoutBinding) bindings[8]);
        // Registers titleLayout as contained in this binding, so it is driven from here rather
        // than on its own.
        setContainedBinding(this.titleLayout);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // Bit 0x2 marks this binding stale; onFieldChange sets bit 0x1.
        synchronized (this) { mDirtyFlags = 0x2L; }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { if (mDirtyFlags != 0) return true; }
        // This binding's own flags are checked first, and the title bar decides only when they are
        // zero.
        return titleLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) { return true; }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so both bindings follow one lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other field or property id is ignored, and the flags stay unchanged.
        if (localFieldId != 0 || fieldId != 0) return false;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
        // Runs the title bar's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(titleLayout);
    }
}
