package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;

/** The views of layout_mix_loading with ids, as public final fields. No variables. */
public abstract class LayoutMixLoadingBinding extends PlainDataBinding {
  @NonNull public final TextView tvConfirm;

  protected LayoutMixLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConfirm = tvConfirm;
  }
}
