/*
 * Gives typed access to the views with ids in fra_staff_promote: a ComposeView, a
 * SmartRefreshLayout, a RecyclerView, a StaffLivingPromoteView, a LinearLayout, a TextView and a
 * plain View. The included title bar is held as a nested CommonTitleLayoutBinding. The layout
 * declares no variables, and this class has no inflate or bind helpers.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.view.StaffLivingPromoteView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The views of fra_staff_promote with ids, as public final fields. No variables. */
public abstract class FraStaffPromoteBinding extends ViewDataBinding {
  @NonNull public final ComposeView composeView;
  @NonNull public final LinearLayout llContent;
  /**
   * This is a TextView despite its prefix.
   */
  @NonNull public final TextView llEmpty;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final RecyclerView rvMenu;
  @NonNull public final StaffLivingPromoteView staffLivingPromoteView;
  @NonNull public final View statusBar;
  /**
   * This is a binding, not a view: the title bar's views are reached as titleLayout.btnBack and
   * titleLayout.txtTitle.
   */
  @NonNull public final CommonTitleLayoutBinding titleLayout;

  protected FraStaffPromoteBinding(Object _bindingComponent, View _root, int _localFieldCount, ComposeView composeView, LinearLayout llContent, TextView llEmpty, SmartRefreshLayout refreshLayout, RecyclerView rvMenu, StaffLivingPromoteView staffLivingPromoteView, View statusBar, CommonTitleLayoutBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvMenu = rvMenu;
    this.staffLivingPromoteView = staffLivingPromoteView;
    this.statusBar = statusBar;
    this.titleLayout = titleLayout;
  }
}
