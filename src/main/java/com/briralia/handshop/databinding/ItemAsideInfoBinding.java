package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

/** The views of item_aside_info with ids, as public final fields. No variables. */
public abstract class ItemAsideInfoBinding extends PlainDataBinding {
  @NonNull public final TextView tvTitle;

  protected ItemAsideInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
}
