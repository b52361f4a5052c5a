/*
 * Holds final, typed references to a RecyclerView and a TextView of its layout. The first three
 * constructor arguments go unchanged to the PlainDataBinding constructor.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The views of item_target_detail with ids, as public final fields. No variables. */
public abstract class ItemTargetDetailBinding extends PlainDataBinding {
  /**
   * Only the view is held here; no adapter is attached in this class.
   */
  @NonNull public final RecyclerView rvRewardSettings;
  @NonNull public final TextView tvTargetTitle;

  protected ItemTargetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvRewardSettings, TextView tvTargetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRewardSettings = rvRewardSettings;
    this.tvTargetTitle = tvTargetTitle;
  }
}
