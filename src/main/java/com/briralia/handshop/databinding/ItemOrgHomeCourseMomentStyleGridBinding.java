package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;

/** The views of item_org_home_course_moment_style_grid with ids, as public final fields. No variables. */
public abstract class ItemOrgHomeCourseMomentStyleGridBinding extends PlainDataBinding {
  @NonNull public final ImageView ivCoverImage;

  protected ItemOrgHomeCourseMomentStyleGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCoverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoverImage = ivCoverImage;
  }
}
