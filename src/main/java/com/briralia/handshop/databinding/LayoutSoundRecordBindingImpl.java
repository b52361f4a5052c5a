/*
 * Creates the sound recording panel's binding from an inflated root. The id table assigns slots 1
 * to 11, mapBindings fills a 12-slot array from the view tree, and the private constructor casts
 * each slot to the type LayoutSoundRecordBinding expects. The rebind it schedules at the end runs
 * PlainDataBinding's executeBindings, which only clears the dirty bit.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.briralia.handshop.R;
import com.briralia.handshop.view.CircleProgressView;

/** Maps the root of layout_sound_record at index 0 and its views with ids at 1..11. */
public class LayoutSoundRecordBindingImpl extends LayoutSoundRecordBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the bindings[] index used for the same view in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnComplete, 2);
        sViewsWithIds.put(R.id.btnRerecord, 3);
        sViewsWithIds.put(R.id.btnStatus, 4);
        sViewsWithIds.put(R.id.ivRecordStatus, 5);
        sViewsWithIds.put(R.id.layoutContent, 6);
        sViewsWithIds.put(R.id.layoutUploadStatus, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.tvRecordStatus, 9);
        sViewsWithIds.put(R.id.tvRecordTime, 10);
        sViewsWithIds.put(R.id.tvTitle, 11);
    }

    public LayoutSoundRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one root slot plus eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LayoutSoundRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a view's class differs from its cast, for example if progressBar is not a
        // CircleProgressView in the layout, construction throws ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (FrameLayout) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (FrameLayout) bindings[7], (CircleProgressView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }
}
