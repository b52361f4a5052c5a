/*
 * Holds the 22 views with ids in dialog_task_target_settings as final fields: ten TextViews, three
 * ImageViews, four LinearLayouts, a RadioGroup, two RadioButtons, a RecyclerView and a Switch. The
 * layout declares no variables, so nothing is filled from data, and callers read and change these
 * views directly. The class is abstract and gets its views only through its constructor, from the
 * implementation that maps the inflated tree into slots.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The views of dialog_task_target_settings with ids, as public final fields. No variables. */
public abstract class DialogTaskTargetSettingsBinding extends PlainDataBinding {
  @NonNull public final TextView btnCancel;
  @NonNull public final TextView btnChange;
  @NonNull public final TextView btnEndReward;
  @NonNull public final TextView btnOk;
  /**
   * The binding gives none of the three ImageViews an image; whoever shows the dialog has to load
   * them.
   */
  @NonNull public final ImageView ivCoverImage;
  @NonNull public final ImageView ivLiving;
  @NonNull public final ImageView ivVideoTag;
  @NonNull public final LinearLayout layoutActivityInfo;
  @NonNull public final LinearLayout layoutContentTypeSetting;
  @NonNull public final LinearLayout layoutCustomContent;
  @NonNull public final LinearLayout layoutTaskContent;
  /**
   * This is a TextView despite its name, so treat it as text and not as a layout.
   */
  @NonNull public final TextView layoutTaskTip;
  @NonNull public final RadioButton rbAll;
  @NonNull public final RadioButton rbCustom;
  @NonNull public final RadioGroup rgContentType;
  /**
   * This binding sets no adapter or layout manager on the RecyclerView, so the caller must supply
   * both.
   */
  @NonNull public final RecyclerView rvTaskTargetSttings;
  @NonNull public final Switch switchMultiTarget;
  @NonNull public final TextView tvActivityLabel;
  @NonNull public final TextView tvContentTitle;
  @NonNull public final TextView tvDesc;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvTitle;

  /**
   * The 22 views arrive in the same order as the fields are declared, alphabetical by id, and each
   * is stored once; being final, no field is reassigned.
   */
  protected DialogTaskTargetSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCancel, TextView btnChange, TextView btnEndReward, TextView btnOk, ImageView ivCoverImage, ImageView ivLiving, ImageView ivVideoTag, LinearLayout layoutActivityInfo, LinearLayout layoutContentTypeSetting, LinearLayout layoutCustomContent, LinearLayout layoutTaskContent, TextView layoutTaskTip, RadioButton rbAll, RadioButton rbCustom, RadioGroup rgContentType, RecyclerView rvTaskTargetSttings, Switch switchMultiTarget, TextView tvActivityLabel, TextView tvContentTitle, TextView tvDesc, TextView tvPrice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnChange = btnChange;
    this.btnEndReward = btnEndReward;
    this.btnOk = btnOk;
    this.ivCoverImage = ivCoverImage;
    this.ivLiving = ivLiving;
    this.ivVideoTag = ivVideoTag;
    this.layoutActivityInfo = layoutActivityInfo;
    this.layoutContentTypeSetting = layoutContentTypeSetting;
    this.layoutCustomContent = layoutCustomContent;
    this.layoutTaskContent = layoutTaskContent;
    this.layoutTaskTip = layoutTaskTip;
    this.rbAll = rbAll;
    this.rbCustom = rbCustom;
    this.rgContentType = rgContentType;
    this.rvTaskTargetSttings = rvTaskTargetSttings;
    this.switchMultiTarget = switchMultiTarget;
    this.tvActivityLabel = tvActivityLabel;
    this.tvContentTitle = tvContentTitle;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }
}
