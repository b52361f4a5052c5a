package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

/** The views of item_reward_info1 with ids, as public final fields. No variables. */
public abstract class ItemRewardInfo1Binding extends PlainDataBinding {
  @NonNull public final TextView tvReward;
  @NonNull public final TextView tvTarget;

  protected ItemRewardInfo1Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvReward, TextView tvTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReward = tvReward;
    this.tvTarget = tvTarget;
  }
}
