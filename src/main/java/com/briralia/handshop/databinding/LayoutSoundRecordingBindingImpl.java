/*
 * Creates the sound recording editor's binding from an inflated root. The id table gives slots 1
 * to 11, mapBindings collects the views into a 12-slot array, and the private constructor casts
 * each slot, Switch and RecyclerView included, into LayoutSoundRecordingBinding's fields. The
 * constructor ends with invalidateAll, whose rebind only clears PlainDataBinding's dirty bit.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.R;

/** Maps the root of layout_sound_recording at index 0 and its views with ids at 1..11. */
public class LayoutSoundRecordingBindingImpl extends LayoutSoundRecordingBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the bindings[] indexes read in the private constructor, and a
        // view id missing from this table gets no slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDelete, 1);
        sViewsWithIds.put(R.id.btnDeleteCaptions, 2);
        sViewsWithIds.put(R.id.btnPlaySoundRecord, 3);
        sViewsWithIds.put(R.id.btnRecordSound, 4);
        sViewsWithIds.put(R.id.etSubtitles, 5);
        sViewsWithIds.put(R.id.ivPlayStatus, 6);
        sViewsWithIds.put(R.id.layoutSubtitles, 7);
        sViewsWithIds.put(R.id.rvAside, 8);
        sViewsWithIds.put(R.id.subtitleLayout, 9);
        sViewsWithIds.put(R.id.swShowSubtitles, 10);
        sViewsWithIds.put(R.id.tvPlayTime, 11);
    }

    public LayoutSoundRecordingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: one for the root plus eleven ids. sIncludes is null because the layout
        // includes nothing.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LayoutSoundRecordingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A class mismatch, for example if swShowSubtitles is not a Switch in the layout, throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (EditText) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[7], (RecyclerView) bindings[8], (LinearLayout) bindings[9], (Switch) bindings[10], (TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }
}
