/*
 * Builds a DialogTaskTargetSettingsBinding from an inflated dialog_task_target_settings tree.
 * mapBindings walks the tree once and puts each view into the slot its id maps to. The private
 * constructor then casts slots 1 to 22 into the base class in the order its parameters are
 * declared. There are no included layouts and no variables.
 */
package com.briralia.handshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.R;

/** Maps the root of dialog_task_target_settings at index 0 and its views with ids at 1..22. */
public class DialogTaskTargetSettingsBindingImpl extends DialogTaskTargetSettingsBinding {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices follow the ids in alphabetical order, from btnCancel at 1 to tvTitle at 22. That
        // is also the order of the base constructor's parameters, so slot n feeds parameter n.
        sViewsWithIds.put(R.id.btnCancel, 1);
        sViewsWithIds.put(R.id.btnChange, 2);
        sViewsWithIds.put(R.id.btnEndReward, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
        sViewsWithIds.put(R.id.ivCoverImage, 5);
        sViewsWithIds.put(R.id.ivLiving, 6);
        sViewsWithIds.put(R.id.ivVideoTag, 7);
        sViewsWithIds.put(R.id.layoutActivityInfo, 8);
        sViewsWithIds.put(R.id.layoutContentTypeSetting, 9);
        sViewsWithIds.put(R.id.layoutCustomContent, 10);
        sViewsWithIds.put(R.id.layoutTaskContent, 11);
        sViewsWithIds.put(R.id.layoutTaskTip, 12);
        sViewsWithIds.put(R.id.rbAll, 13);
        sViewsWithIds.put(R.id.rbCustom, 14);
        sViewsWithIds.put(R.id.rgContentType, 15);
        sViewsWithIds.put(R.id.rvTaskTargetSttings, 16);
        sViewsWithIds.put(R.id.switchMultiTarget, 17);
        sViewsWithIds.put(R.id.tvActivityLabel, 18);
        sViewsWithIds.put(R.id.tvContentTitle, 19);
        sViewsWithIds.put(R.id.tvDesc, 20);
        sViewsWithIds.put(R.id.tvPrice, 21);
        sViewsWithIds.put(R.id.tvTitle, 22);
    }

    public DialogTaskTargetSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0 plus the 22 ids. The count must be one more than the highest
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private DialogTaskTargetSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view that has that id in the layout; for example,
        // slot 16 is cast to RecyclerView and slot 17 to Switch. If a view's type changes in the
        // layout, its cast throws here.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[12], (RadioButton) bindings[13], (RadioButton) bindings[14], (RadioGroup) bindings[15], (RecyclerView) bindings[16], (Switch) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later lookup from the view returns it.
        setRootTag(root);
        invalidateAll();
    }
}
