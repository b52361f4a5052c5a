/*
 * Gives typed access to the one FrameLayout of its layout, which the constructor stores once after
 * the ViewDataBinding superclass has been set up.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The views of fra_white_list with ids. No variables. */
public abstract class FraWhiteListBinding extends ViewDataBinding {
  @NonNull public final FrameLayout layoutTabContent;

  protected FraWhiteListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layoutTabContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTabContent = layoutTabContent;
  }
}
