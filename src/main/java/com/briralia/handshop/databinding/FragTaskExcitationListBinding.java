/*
 * Gives typed access to a layout's product icon, name and description texts, content container and
 * title section. A subclass hands each one in once, and it is kept in a final field.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.briralia.handshop.view.RadiusImageView;

/** The views of frag_task_excitation_list with ids and its title include. No variables. */
public abstract class FragTaskExcitationListBinding extends ViewDataBinding {
  /**
   * This is a nested binding rather than a View, so the title's own views are reached through its
   * fields.
   */
  @NonNull public final CommonTitleLayoutBinding includeTitleLayout;
  @NonNull public final RadiusImageView ivProductIcon;
  @NonNull public final FrameLayout layoutContent;
  @NonNull public final TextView tvProductDesc;
  @NonNull public final TextView tvProductName;

  /**
   * Arguments are matched by position, so tvProductDesc and tvProductName, both TextViews, could
   * be swapped without a compile error.
   */
  protected FragTaskExcitationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleLayoutBinding includeTitleLayout, RadiusImageView ivProductIcon, FrameLayout layoutContent,
      TextView tvProductDesc, TextView tvProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitleLayout = includeTitleLayout;
    this.ivProductIcon = ivProductIcon;
    this.layoutContent = layoutContent;
    this.tvProductDesc = tvProductDesc;
    this.tvProductName = tvProductName;
  }
}
