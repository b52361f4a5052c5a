/*
 * Holds final references to an edit button, two text fields and a top line view of its layout,
 * each passed in once by a subclass.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;

/** The views of item_target_setting with ids, as public final fields. No variables. */
public abstract class ItemTargetSettingBinding extends PlainDataBinding {
  @NonNull public final ImageView btnEdit;
  @NonNull public final EditText etReward;
  @NonNull public final EditText etTarget;
  @NonNull public final View viewTopLine;

  /**
   * etReward and etTarget share a type, so exchanging them in the constructor call still compiles.
   */
  protected ItemTargetSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnEdit, EditText etReward, EditText etTarget, View viewTopLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    this.etReward = etReward;
    this.etTarget = etTarget;
    this.viewTopLine = viewTopLine;
  }
}
