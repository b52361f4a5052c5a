/*
 * Keeps btnSwitch's checked state in step with the MutableLiveData set as switchLD. Setting the
 * variable, or a change in the LiveData's value, sets bits in mDirtyFlags and a rebind follows.
 * executeBindings takes and clears those bits under the lock, moves the observation to the current
 * LiveData and pushes its value to the switch. mDirtyFlags is the shared state, and every access
 * to it is guarded by synchronized(this).
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import com.briralia.handshop.R;

/** Root at index 0, btnSwitch at 1; local field 0 observes switchLD. */
public class LayoutFraLiveReserveBindingImpl extends LayoutFraLiveReserveBinding {
    /** The variable id of switchLD (this layout's only variable). */
    public static final int SWITCH_LD = 1;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSwitch, 1);
    }

    public LayoutFraLiveReserveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutFraLiveReserveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the LiveData observation that
        // updateLiveDataRegistration(0, ...) manages.
        super(bindingComponent, root, 1, (Switch) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // flag 0 (0x1): switchLD's value, flag 1 (0x2): switchLD, flag 2 (0x4): full invalidate
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so bits 0x1 and 0x2 are dropped; 0x4 alone is enough because
        // executeBindings acts on any of the three bits.
        synchronized (this) { mDirtyFlags = 0x4L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id is refused and state is left untouched, and a value for SWITCH_LD that is
        // not a MutableLiveData throws ClassCastException at the cast.
        if (variableId != SWITCH_LD) return false;
        //noinspection unchecked
        setSwitchLD((MutableLiveData<Boolean>) variable);
        return true;
    }

    @Override
    public void setSwitchLD(@Nullable MutableLiveData<Boolean> switchLD) {
        mSwitchLD = switchLD;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        // Lets observers of this binding's own @Bindable property hear about the new variable.
        notifyPropertyChanged(SWITCH_LD);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on local field 0 with fieldId 0 counts. Returning true makes the base
        // class request a rebind.
        if (localFieldId != 0 || fieldId != 0) return false;
        // Bit 0x1 means the value changed while the LiveData object stayed the same.
        synchronized (this) { mDirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under one lock means a change that arrives during binding sets
        // fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> switchLD = mSwitchLD;
        // 0x7 covers all three bits, so a value change, a new LiveData and a full invalidate lead
        // to the same update. For example, setSwitchLD followed by a value change before the frame
        // gives 0x3, which still takes one pass.
        if ((dirtyFlags & 0x7L) != 0) {
            // Moves the observer from any previous LiveData to this one, and with null no LiveData
            // is observed.
            updateLiveDataRegistration(0, switchLD);
            // safeUnbox turns a null LiveData or a null value into false, so the switch then shows
            // unchecked.
            boolean checked = ViewDataBinding.safeUnbox(switchLD != null ? switchLD.getValue() : null);
            if (btnSwitch.isChecked() != checked) btnSwitch.setChecked(checked);
        }
    }
}
