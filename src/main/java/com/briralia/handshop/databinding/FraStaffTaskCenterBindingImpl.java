/*
 * Binds the staff task-center fragment layout. It maps the inflated views to typed fields, holds a
 * TaskCenterVM, and shows or hides the gold and integral tab rows from two Boolean
 * LiveDataProperty values on that VM. Setting the VM, or a change in either property, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits,
 * re-reads only the properties whose bits are set, re-registers their observers and applies
 * visibility. The included title layout is a nested binding; invalidation, pending checks,
 * lifecycle owner and execution are all passed on to it.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briralia.handshop.R;

public class FraStaffTaskCenterBindingImpl extends FraStaffTaskCenterBinding  {

    /**
     * One include entry: the root at slot 0 contains the common title layout, whose binding is
     * stored in slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to 16, the same count later passed to mapBindings, so slots 0 to 15 exist.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_layout"},
            new int[] {3},
            new int[] {R.layout.common_title_layout});
        // Each view id maps to the slot its view lands in. Slots 1 and 2 have no entry here; they
        // are the gold and integral rows whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_statics, 4);
        sViewsWithIds.put(R.id.tv_gold, 5);
        sViewsWithIds.put(R.id.tv_integral, 6);
        sViewsWithIds.put(R.id.layout_cash, 7);
        sViewsWithIds.put(R.id.tv_cash, 8);
        // Some ids come from another module's R class; mapBindings only needs the int value to
        // match the view's id.
        sViewsWithIds.put(com.briralia.mcyq.R.id.layoutTab, 9);
        sViewsWithIds.put(R.id.layoutTaskTip, 10);
        sViewsWithIds.put(com.briralia.mcyq.R.id.tvDesc, 11);
        sViewsWithIds.put(R.id.ivTipArrow, 12);
        sViewsWithIds.put(R.id.sliding_tabLayout, 13);
        sViewsWithIds.put(com.briralia.mcyq.R.id.btnFilter, 14);
        sViewsWithIds.put(R.id.vp_content, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills a 16-slot array using sIncludes and sViewsWithIds, and the
     * private constructor then unpacks that array.
     */
    public FraStaffTaskCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FraStaffTaskCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching localFieldId 0 to 2 in onFieldChange.
        // Each cast must match the view type at that slot, or a ClassCastException is thrown.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[14]
            , (com.briralia.handshop.databinding.CommonTitleLayoutBinding) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.briralia.handshop.view.MSlidingTabLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Registers the title binding as a child of this one, so its rebinds are tied to this
        // binding.
        setContainedBinding(this.includeTitleLayout);
        // Clears the tags left on the two rows after mapping.
        this.layoutGold.setTag(null);
        this.layoutIntegral.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links root to this binding before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x10 alone is enough because every mask in executeBindings
        // (0x1e, 0x1a, 0x1c) contains it, so the next pass re-reads both properties.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated as well; its bindings then run through executeBindingsOn at the
        // end of executeBindings.
        includeTitleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if any local bit is set or the included title has work pending; the lock is released
     * before the child is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 55 is recognised, and it is routed to setTaskVM; any other id returns
        // false to tell the caller it was not applied.
        if (55 == variableId) {
            setTaskVM((com.briralia.handshop.vm.TaskCenterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskVM(@Nullable com.briralia.handshop.vm.TaskCenterVM TaskVM) {
        // Bit 0x8 is inside both the 0x1a and 0x1c masks, so the new VM, even null, makes both
        // properties be read again.
        this.mTaskVM = TaskVM;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id 55 that setVariable accepts, so observers of this binding learn the VM
        // changed.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * Hands the owner to the included binding too, so LiveData in both follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTitleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 are the title binding, the integral property and the gold property,
        // the same ids passed to updateLiveDataRegistration. Unknown ids return false and trigger
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitleLayout((com.briralia.handshop.databinding.CommonTitleLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTaskVMIntegralTabShow((com.briralia.handshop.vm.liveData.LiveDataProperty<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTaskVMGoldTabShow((com.briralia.handshop.vm.liveData.LiveDataProperty<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleLayout(com.briralia.handshop.databinding.CommonTitleLayoutBinding IncludeTitleLayout, int fieldId) {
        // fieldId 0 means the whole object changed; only then is the bit set and true returned, so
        // a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0x1a mask tests. For example, 0x2 & 0x1c is 0, so the gold row is
     * left alone and only the integral row is recomputed.
     */
    private boolean onChangeTaskVMIntegralTabShow(com.briralia.handshop.vm.liveData.LiveDataProperty<java.lang.Boolean> TaskVMIntegralTabShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which only the 0x1c mask tests, so only the gold row's visibility is recomputed.
     */
    private boolean onChangeTaskVMGoldTabShow(com.briralia.handshop.vm.liveData.LiveDataProperty<java.lang.Boolean> TaskVMGoldTabShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the VM or a property is null: the Boolean values stay null and
        // the unboxed flags stay false.
        java.lang.Boolean taskVMGoldTabShowGetValue = null;
        boolean taskVMIntegralTabShowValue = false;
        com.briralia.handshop.vm.TaskCenterVM taskVM = mTaskVM;
        java.lang.Boolean taskVMIntegralTabShowGetValue = null;
        com.briralia.handshop.vm.liveData.LiveDataProperty<java.lang.Boolean> taskVMGoldTabShow = null;
        com.briralia.handshop.vm.liveData.LiveDataProperty<java.lang.Boolean> taskVMIntegralTabShow = null;
        boolean taskVMGoldTabShowValue = false;

        // 0x1e covers bits 1 to 4. Bit 0 (the title changed) alone skips the reads, since the
        // child is handled by executeBindingsOn.
        if ((dirtyFlags & 0x1eL) != 0) {


                // 0x1a is the integral property bit, the VM bit or the full-invalidate bit.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (taskVM != null) {
                            // read taskVM.integralTabShow
                            taskVMIntegralTabShow = taskVM.getIntegralTabShow();
                        }
                        if (taskVMIntegralTabShow != null) {
                            // read taskVM.integralTabShow.getValue()
                            taskVMIntegralTabShowGetValue = taskVMIntegralTabShow.getValue();
                        }
                        // Points the observer for local field 1 at the current property, even when
                        // it is null, so the property of a replaced VM no longer reaches
                        // onFieldChange.
                        updateLiveDataRegistration(1, taskVMIntegralTabShow);


                        // read safeUnbox(taskVM.integralTabShow.getValue())
                        taskVMIntegralTabShowValue = androidx.databinding.ViewDataBinding.safeUnbox(taskVMIntegralTabShowGetValue);
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (taskVM != null) {
                            // read taskVM.goldTabShow
                            taskVMGoldTabShow = taskVM.getGoldTabShow();
                        }
                        if (taskVMGoldTabShow != null) {
                            // read taskVM.goldTabShow.getValue()
                            taskVMGoldTabShowGetValue = taskVMGoldTabShow.getValue();
                        }
                        updateLiveDataRegistration(2, taskVMGoldTabShow);


                        // read safeUnbox(taskVM.goldTabShow.getValue())
                        taskVMGoldTabShowValue = androidx.databinding.ViewDataBinding.safeUnbox(taskVMGoldTabShowGetValue);
                }
        }
        // Applied with the same masks used for the reads. Example: after setTaskVM(null) the bits
        // are 0x8, both masks match, both reads yield null, safeUnbox gives false, and setVisible
        // receives false for both rows.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.briralia.handshop.ext.ViewExtKt.setVisible(this.layoutGold, taskVMGoldTabShowValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.briralia.handshop.ext.ViewExtKt.setVisible(this.layoutIntegral, taskVMIntegralTabShowValue);
        }
        // The child's pending bindings run after the local views are updated, whichever bits were
        // set.
        executeBindingsOn(includeTitleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTitleLayout
        flag 1 (0x2L): taskVM.integralTabShow
        flag 2 (0x4L): taskVM.goldTabShow
        flag 3 (0x8L): taskVM
        flag 4 (0x10L): null
    flag mapping end*/
}
