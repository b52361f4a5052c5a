/*
 * Holds final, typed references to the twelve views with ids in a task item: buttons, images,
 * containers, a RecyclerView and text views. A subclass passes them in once, and the first three
 * constructor arguments go unchanged to PlainDataBinding.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The views of item_task_info with ids, as public final fields. No variables. */
public abstract class ItemTaskInfoBinding extends PlainDataBinding {
  /**
   * Declared as a TextView, like btnEdit, and not as a Button.
   */
  @NonNull public final TextView btnDelete;
  @NonNull public final TextView btnEdit;
  @NonNull public final ImageView ivCoverImage;
  @NonNull public final ImageView ivLiving;
  @NonNull public final ImageView ivVideoTag;
  @NonNull public final LinearLayout layoutActivityInfo;
  @NonNull public final LinearLayout layoutTaskContent;
  @NonNull public final RecyclerView rvRewardSettings;
  @NonNull public final TextView tvActivityLabel;
  @NonNull public final TextView tvContentTitle;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvTile;

  /**
   * Arguments are matched by position only. btnDelete and btnEdit are neighbouring TextViews, as
   * are the last four, so a swap among them compiles but binds the wrong view.
   */
  protected ItemTaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnDelete, TextView btnEdit, ImageView ivCoverImage, ImageView ivLiving, ImageView ivVideoTag, LinearLayout layoutActivityInfo, LinearLayout layoutTaskContent, RecyclerView rvRewardSettings, TextView tvActivityLabel, TextView tvContentTitle, TextView tvPrice, TextView tvTile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.ivCoverImage = ivCoverImage;
    this.ivLiving = ivLiving;
    this.ivVideoTag = ivVideoTag;
    this.layoutActivityInfo = layoutActivityInfo;
    this.layoutTaskContent = layoutTaskContent;
    this.rvRewardSettings = rvRewardSettings;
    this.tvActivityLabel = tvActivityLabel;
    this.tvContentTitle = tvContentTitle;
    this.tvPrice = tvPrice;
    this.tvTile = tvTile;
  }
}
