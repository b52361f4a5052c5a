/*
 * Holds typed references to the six views with ids in the delivery method layout, so callers reach
 * them without findViewById. LayoutDeliveryMethodBindingImpl resolves the views and passes them to
 * the protected constructor, which stores each one once.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes every view with an id in layout_delivery_method as a public final field. The layout declares
 * no variables.
 */
public abstract class LayoutDeliveryMethodBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAddress1;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutSelDeliveryMethod;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDeliveryMethod;

  /**
   * LayoutDeliveryMethodBindingImpl passes 0 for _localFieldCount because nothing is observed. The
   * parameters are positional, and three of them are LinearLayouts, so a reordering would still
   * compile but would wire those fields to the wrong views.
   */
  protected LayoutDeliveryMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAddress1, LinearLayout layoutAddress, LinearLayout layoutLocation,
      LinearLayout layoutSelDeliveryMethod, TextView tvArea, TextView tvDeliveryMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress1 = etAddress1;
    this.layoutAddress = layoutAddress;
    this.layoutLocation = layoutLocation;
    this.layoutSelDeliveryMethod = layoutSelDeliveryMethod;
    this.tvArea = tvArea;
    this.tvDeliveryMethod = tvDeliveryMethod;
  }
}
