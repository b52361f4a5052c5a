/*
 * Gives typed access to common_title_layout, a title bar of two TextViews held in btnBack and
 * txtTitle. inflate builds the views from the layout resource and bind wraps views already
 * inflated; FraStaffPromoteBinding holds one of these as the binding of the title bar it includes.
 */
package com.briralia.handshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briralia.handshop.R;

/** Binding of common_title_layout, the title bar that screens include: back button and title, no variables. */
public abstract class CommonTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView txtTitle;

  /**
   * Both views are stored once here and are never looked up again.
   */
  protected CommonTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBack, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CommonTitleLayoutBinding>inflateInternal(inflater, R.layout.common_title_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CommonTitleLayoutBinding bind(@NonNull View view) {
    // The result is cast, so the view must be the root of a common_title_layout tree.
    return (CommonTitleLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_title_layout);
  }
}
