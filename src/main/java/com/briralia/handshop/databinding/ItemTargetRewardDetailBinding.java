/*
 * Keeps a RecyclerView and a TextView of its layout in final fields, each set once by a subclass.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The views of item_target_reward_detail with ids, as public final fields. No variables. */
public abstract class ItemTargetRewardDetailBinding extends PlainDataBinding {
  @NonNull public final RecyclerView rvRewardDetail;
  @NonNull public final TextView tvTargetTitle;

  /**
   * The two views differ in type, so passing them in the wrong order fails to compile.
   */
  protected ItemTargetRewardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvRewardDetail, TextView tvTargetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRewardDetail = rvRewardDetail;
    this.tvTargetTitle = tvTargetTitle;
  }
}
