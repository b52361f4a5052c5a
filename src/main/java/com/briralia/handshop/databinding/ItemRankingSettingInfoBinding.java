package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

/** The views of item_ranking_setting_info with ids, as public final fields. No variables. */
public abstract class ItemRankingSettingInfoBinding extends PlainDataBinding {
  @NonNull public final TextView tvRankScoreSetting;

  protected ItemRankingSettingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvRankScoreSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRankScoreSetting = tvRankScoreSetting;
  }
}
