/*
 * Holds the four views with ids in dialog_add_coupon_remark, three TextViews and an EditText, so
 * callers reach them as fields rather than by lookup.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;

/** The views of dialog_add_coupon_remark with ids, as public final fields. No variables. */
public abstract class DialogAddCouponRemarkBinding extends PlainDataBinding {
  @NonNull public final TextView btnCancel;
  @NonNull public final TextView btnOk;
  @NonNull public final EditText etRemark;
  @NonNull public final TextView tvTitle;

  /**
   * The fields are final and are set only here, in the order the subclass passes them.
   */
  protected DialogAddCouponRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCancel, TextView btnOk, EditText etRemark, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etRemark = etRemark;
    this.tvTitle = tvTitle;
  }
}
