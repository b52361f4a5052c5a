/*
 * Gives typed access to the act_compose layout, whose one view with an id is a ComposeView held in
 * composeContent. inflate builds the view tree and the binding together from R.layout.act_compose,
 * and bind wraps a tree that is already inflated.
 */
package com.briralia.handshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briralia.handshop.R;

/** Binding of act_compose: one ComposeView, no variables. */
public abstract class ActComposeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeContent;

  protected ActComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeContent = composeContent;
  }

  @NonNull
  public static ActComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the new tree is not added to root, which then only supplies layout
    // parameters.
    return ViewDataBinding.<ActComposeBinding>inflateInternal(inflater, R.layout.act_compose, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActComposeBinding bind(@NonNull View view) {
    // The view must be the root of an inflated act_compose tree, since the result is cast to
    // ActComposeBinding.
    return (ActComposeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.act_compose);
  }
}
