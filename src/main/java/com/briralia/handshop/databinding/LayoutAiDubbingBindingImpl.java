/*
 * Builds the binding for an inflated view tree. The public constructor has mapBindings fill a
 * 13-slot array from the static id table. The private constructor casts slots 1 to 12 to their
 * field types, passes them to the superclass, clears the root's tag and registers the binding on
 * the root.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.R;
import com.briralia.handshop.view.CustomBgButton;

/** Maps the root of layout_ai_dubbing at index 0 and its views with ids at 1..12. */
public class LayoutAiDubbingBindingImpl extends LayoutAiDubbingBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        // A null value means mapBindings has no included layouts to process.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the ids in alphabetical order, which matches the superclass
        // constructor's parameter order.
        sViewsWithIds.put(R.id.botLayout, 1);
        sViewsWithIds.put(R.id.botSplitLine, 2);
        sViewsWithIds.put(R.id.btnDelete, 3);
        sViewsWithIds.put(R.id.btnMix, 4);
        sViewsWithIds.put(R.id.btnPlay1, 5);
        sViewsWithIds.put(R.id.etSubtitles, 6);
        sViewsWithIds.put(R.id.rvVoiceStyles, 7);
        sViewsWithIds.put(R.id.sbSpeechSpeed, 8);
        sViewsWithIds.put(R.id.swShowSubtitles, 9);
        sViewsWithIds.put(R.id.tvPlayTime, 10);
        sViewsWithIds.put(R.id.tvRate, 11);
        sViewsWithIds.put(R.id.viewMixSuccess, 12);
    }

    public LayoutAiDubbingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LayoutAiDubbingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.sbSpeechSpeed is put at 8, so bindings[8] is cast to SeekBar. Slot 2
        // is cast only to View, so any view type with the botSplitLine id passes.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (View) bindings[2], (TextView) bindings[3], (CustomBgButton) bindings[4], (LinearLayout) bindings[5], (EditText) bindings[6], (RecyclerView) bindings[7], (SeekBar) bindings[8], (Switch) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
