/*
 * Base type that callers hold for the live reserve layout. It stores the one view with an id and
 * the switchLD variable, while LayoutFraLiveReserveBindingImpl supplies the setter and the logic
 * that observes the LiveData.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

/** The views of layout_fra_live_reserve; variable switchLD drives btnSwitch's checked state. */
public abstract class LayoutFraLiveReserveBinding extends ViewDataBinding {
  @NonNull public final Switch btnSwitch;

  @Bindable
  protected MutableLiveData<Boolean> mSwitchLD;

  protected LayoutFraLiveReserveBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch btnSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitch = btnSwitch;
  }

  /**
   * The shown implementation stores the value and schedules a rebind, and a null leaves the switch
   * unchecked.
   */
  public abstract void setSwitchLD(@Nullable MutableLiveData<Boolean> switchLD);

  @Nullable
  public MutableLiveData<Boolean> getSwitchLD() {
    return mSwitchLD;
  }
}
