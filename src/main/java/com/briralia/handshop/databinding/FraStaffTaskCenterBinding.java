/*
 * Gives typed access to the views of one layout and to a TaskCenterVM variable. A subclass finds
 * the views and passes them to the constructor once, and each is kept in a final field. The view
 * model is written through the subclass's setTaskVM and read back through getTaskVM.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.briralia.handshop.view.MSlidingTabLayout;
import com.briralia.handshop.vm.TaskCenterVM;

/** The views of fra_staff_task_center with ids; variable taskVM. */
public abstract class FraStaffTaskCenterBinding extends ViewDataBinding {
  @NonNull public final ImageView btnFilter;
  /**
   * This is a nested binding rather than a View, so the title's own views are reached through its
   * fields.
   */
  @NonNull public final CommonTitleLayoutBinding includeTitleLayout;
  @NonNull public final ImageView ivTipArrow;
  @NonNull public final LinearLayout layoutCash;
  @NonNull public final LinearLayout layoutGold;
  @NonNull public final LinearLayout layoutIntegral;
  @NonNull public final LinearLayout layoutStatics;
  @NonNull public final LinearLayout layoutTab;
  @NonNull public final LinearLayout layoutTaskTip;
  @NonNull public final MSlidingTabLayout slidingTabLayout;
  @NonNull public final TextView tvCash;
  @NonNull public final TextView tvDesc;
  @NonNull public final TextView tvGold;
  @NonNull public final TextView tvIntegral;
  @NonNull public final ViewPager vpContent;

  @Bindable
  protected TaskCenterVM mTaskVM;

  /**
   * Views are matched by position only. Six LinearLayouts and four TextViews sit side by side, so
   * swapping two of the same type still compiles but stores the wrong view.
   */
  protected FraStaffTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnFilter,
      CommonTitleLayoutBinding includeTitleLayout, ImageView ivTipArrow, LinearLayout layoutCash, LinearLayout layoutGold,
      LinearLayout layoutIntegral, LinearLayout layoutStatics, LinearLayout layoutTab, LinearLayout layoutTaskTip,
      MSlidingTabLayout slidingTabLayout, TextView tvCash, TextView tvDesc, TextView tvGold, TextView tvIntegral, ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFilter = btnFilter;
    this.includeTitleLayout = includeTitleLayout;
    this.ivTipArrow = ivTipArrow;
    this.layoutCash = layoutCash;
    this.layoutGold = layoutGold;
    this.layoutIntegral = layoutIntegral;
    this.layoutStatics = layoutStatics;
    this.layoutTab = layoutTab;
    this.layoutTaskTip = layoutTaskTip;
    this.slidingTabLayout = slidingTabLayout;
    this.tvCash = tvCash;
    this.tvDesc = tvDesc;
    this.tvGold = tvGold;
    this.tvIntegral = tvIntegral;
    this.vpContent = vpContent;
  }

  /**
   * Left abstract, so the subclass decides how the view model is stored and how the layout is
   * rebound.
   */
  public abstract void setTaskVM(@Nullable TaskCenterVM taskVM);

  @Nullable
  public TaskCenterVM getTaskVM() {
    // Returns null until a view model has been stored.
    return mTaskVM;
  }
}
