/*
 * Gives typed access to the 20 views with ids in fra_opus_preview: nine TextViews, four
 * ImageViews, two FrameLayouts, two LinearLayouts, two plain Views and one EmptyControlVideo. The
 * layout declares no variables, so the binding carries no data and callers set the views
 * themselves. inflate builds the views and the binding from the layout resource, and bind wraps a
 * tree that is already inflated.
 */
package com.briralia.handshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briralia.handshop.R;
import com.briralia.handshop.view.video.EmptyControlVideo;

/** Every view with an id in fra_opus_preview; the layout declares no variables. */
public abstract class FraOpusPreviewBinding extends ViewDataBinding {
  @NonNull public final TextView btnChange;
  @NonNull public final TextView btnMore;
  @NonNull public final TextView btnPush;
  @NonNull public final FrameLayout flContent;
  @NonNull public final FrameLayout flLoading;
  /**
   * This is a TextView despite its prefix, so it takes text and compound drawables, not ImageView
   * calls.
   */
  @NonNull public final TextView imgDelete;
  @NonNull public final ImageView imgPlay;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivError;
  @NonNull public final ImageView ivLoading;
  @NonNull public final LinearLayout llAction;
  @NonNull public final LinearLayout llBack;
  /**
   * This is a plain View, so only generic View methods apply.
   */
  @NonNull public final View maskView;
  @NonNull public final View statusBar;
  @NonNull public final TextView tvCopywriting;
  @NonNull public final TextView tvLoading;
  @NonNull public final TextView tvLoadingTips;
  @NonNull public final TextView tvTime;
  @NonNull public final TextView tvTitleRight;
  /**
   * This is the one view of a project type; this binding does not touch its playback.
   */
  @NonNull public final EmptyControlVideo videoView;

  /**
   * The parameters are in alphabetical order of the ids, not in slot order, so the subclass
   * reorders the slots to fit.
   */
  protected FraOpusPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnChange, TextView btnMore, TextView btnPush, FrameLayout flContent,
      FrameLayout flLoading, TextView imgDelete, ImageView imgPlay, ImageView ivBack,
      ImageView ivError, ImageView ivLoading, LinearLayout llAction, LinearLayout llBack,
      View maskView, View statusBar, TextView tvCopywriting, TextView tvLoading,
      TextView tvLoadingTips, TextView tvTime, TextView tvTitleRight, EmptyControlVideo videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.btnMore = btnMore;
    this.btnPush = btnPush;
    this.flContent = flContent;
    this.flLoading = flLoading;
    this.imgDelete = imgDelete;
    this.imgPlay = imgPlay;
    this.ivBack = ivBack;
    this.ivError = ivError;
    this.ivLoading = ivLoading;
    this.llAction = llAction;
    this.llBack = llBack;
    this.maskView = maskView;
    this.statusBar = statusBar;
    this.tvCopywriting = tvCopywriting;
    this.tvLoading = tvLoading;
    this.tvLoadingTips = tvLoadingTips;
    this.tvTime = tvTime;
    this.tvTitleRight = tvTitleRight;
    this.videoView = videoView;
  }

  @NonNull
  public static FraOpusPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it.
    return ViewDataBinding.<FraOpusPreviewBinding>inflateInternal(inflater, R.layout.fra_opus_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FraOpusPreviewBinding bind(@NonNull View view) {
    // The result is cast, so the view must be the root of a fra_opus_preview tree.
    return (FraOpusPreviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fra_opus_preview);
  }
}
