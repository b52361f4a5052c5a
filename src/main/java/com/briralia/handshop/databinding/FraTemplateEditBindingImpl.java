/*
 * Supplies the concrete binding for the template edit layout, which has no variables or
 * expressions. The constructor collects the root and 34 views into 35 slots and hands them to the
 * parent's fields. After that, the binding cycle only sets and clears a single dirty bit.
 * mboundView0, the root FrameLayout at slot 0, is kept with its tag cleared but has no entry in
 * the id table.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briralia.handshop.R;

public class FraTemplateEditBindingImpl extends FraTemplateEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings only uses the id table.
        sIncludes = null;
        // Each view id maps to a slot from 1 to 34; slot 0 is the root, reached without an id. The
        // constructor casts each slot to the type the parent declares, so slot numbers here and
        // there must agree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errorLayout, 1);
        sViewsWithIds.put(com.briralia.mcyq.R.id.layoutContent, 2);
        sViewsWithIds.put(R.id.ivDefault, 3);
        sViewsWithIds.put(com.briralia.mcyq.R.id.tvDefault, 4);
        sViewsWithIds.put(R.id.btnRetry, 5);
        sViewsWithIds.put(com.briralia.mcyq.R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.flContent, 7);
        sViewsWithIds.put(R.id.flVideo, 8);
        sViewsWithIds.put(R.id.videoView, 9);
        sViewsWithIds.put(com.briralia.mcyq.R.id.imgPlay, 10);
        sViewsWithIds.put(R.id.maskView, 11);
        sViewsWithIds.put(R.id.flUpload, 12);
        sViewsWithIds.put(R.id.tvUpload, 13);
        sViewsWithIds.put(R.id.bottomShowView, 14);
        sViewsWithIds.put(R.id.btnChangeText, 15);
        sViewsWithIds.put(R.id.btnSelectText, 16);
        sViewsWithIds.put(R.id.tvCopyWriting, 17);
        sViewsWithIds.put(R.id.btnChangeMusic, 18);
        sViewsWithIds.put(R.id.btnSelectMusic, 19);
        sViewsWithIds.put(R.id.tvMusic, 20);
        sViewsWithIds.put(R.id.tvMusicLen, 21);
        sViewsWithIds.put(R.id.flTitle, 22);
        sViewsWithIds.put(R.id.llBack, 23);
        sViewsWithIds.put(com.briralia.mcyq.R.id.ibBack, 24);
        sViewsWithIds.put(R.id.btnLeft, 25);
        sViewsWithIds.put(com.briralia.mcyq.R.id.tvTitle, 26);
        sViewsWithIds.put(R.id.tvTutorial, 27);
        sViewsWithIds.put(R.id.flBottomBtns, 28);
        sViewsWithIds.put(R.id.btnChangeVideo, 29);
        sViewsWithIds.put(com.briralia.mcyq.R.id.btnConfirm, 30);
        sViewsWithIds.put(R.id.flTips, 31);
        sViewsWithIds.put(R.id.boundaryView, 32);
        sViewsWithIds.put(R.id.ivRightMenu, 33);
        sViewsWithIds.put(R.id.titleView, 34);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FraTemplateEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is one more than the highest slot in sViewsWithIds (34), so every mapped view has a
        // place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FraTemplateEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The observed field count is 0 because nothing is observed. Arguments follow the parent's
        // parameter order, so slot numbers jump; for example, bindings[14] (bottomShowView) comes
        // first and bindings[32] second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[32]
            , (com.briralia.handshop.view.CustomBgButton) bindings[18]
            , (com.briralia.handshop.view.CustomBgButton) bindings[15]
            , (com.briralia.handshop.view.CustomBgButton) bindings[29]
            , (com.briralia.handshop.view.CustomBgButton) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (com.briralia.handshop.view.CustomBgButton) bindings[5]
            , (com.briralia.handshop.view.CustomBgButton) bindings[19]
            , (com.briralia.handshop.view.CustomBgButton) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[11]
            , (com.briralia.handshop.douyin_followed.ui.view.TextStickerContainer) bindings[34]
            , (android.widget.TextView) bindings[17]
            , (com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[13]
            , (com.briralia.handshop.view.video.EmptyControlVideo) bindings[9]
            );
        // The root is cast to FrameLayout and its tag cleared, like the views passed to the
        // parent.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links root to this binding, then invalidateAll schedules the first pass, which has no
        // views to update.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It marks a pass as due, so hasPendingBindings reports true
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is not stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the pass only clears the flag, under the same lock
        // invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
