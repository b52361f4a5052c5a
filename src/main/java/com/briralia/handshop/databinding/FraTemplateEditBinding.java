/*
 * Declares the typed view holder for the template edit layout: one public final field per view
 * with an id, all set once by the constructor. Static inflate and bind factories all use
 * R.layout.fra_template_edit and cast the ViewDataBinding they get back to this type. No variables
 * are declared, so the class only carries views, and callers reach the views through its fields.
 */
package com.briralia.handshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.briralia.handshop.R;
import com.briralia.handshop.douyin_followed.ui.view.TextStickerContainer;
import com.briralia.handshop.view.CustomBgButton;
import com.briralia.handshop.view.video.EmptyControlVideo;

public abstract class FraTemplateEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomShowView;

  @NonNull
  public final View boundaryView;

  @NonNull
  public final CustomBgButton btnChangeMusic;

  @NonNull
  public final CustomBgButton btnChangeText;

  @NonNull
  public final CustomBgButton btnChangeVideo;

  @NonNull
  public final CustomBgButton btnConfirm;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final CustomBgButton btnRetry;

  @NonNull
  public final CustomBgButton btnSelectMusic;

  @NonNull
  public final CustomBgButton btnSelectText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final FrameLayout flBottomBtns;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flTips;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final FrameLayout flUpload;

  @NonNull
  public final ConstraintLayout flVideo;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivRightMenu;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextStickerContainer titleView;

  @NonNull
  public final TextView tvCopyWriting;

  @NonNull
  public final QMUISpanTouchFixTextView tvDefault;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvMusicLen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final EmptyControlVideo videoView;

  /**
   * Parameters follow the alphabetical order of the field names, not layout order. A subclass must
   * pass the views in exactly this sequence, because neighbours often share a type (several
   * CustomBgButton, FrameLayout and TextView runs), so a swap would still compile.
   */
  protected FraTemplateEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomShowView, View boundaryView, CustomBgButton btnChangeMusic,
      CustomBgButton btnChangeText, CustomBgButton btnChangeVideo, CustomBgButton btnConfirm,
      TextView btnLeft, CustomBgButton btnRetry, CustomBgButton btnSelectMusic,
      CustomBgButton btnSelectText, RelativeLayout contentLayout, FrameLayout errorLayout,
      FrameLayout flBottomBtns, FrameLayout flContent, FrameLayout flTips, FrameLayout flTitle,
      FrameLayout flUpload, ConstraintLayout flVideo, ImageButton ibBack, ImageView imgPlay,
      ImageView ivDefault, ImageView ivRightMenu, LinearLayout layoutContent, LinearLayout llBack,
      View maskView, TextStickerContainer titleView, TextView tvCopyWriting,
      QMUISpanTouchFixTextView tvDefault, TextView tvMusic, TextView tvMusicLen, TextView tvTitle,
      TextView tvTutorial, TextView tvUpload, EmptyControlVideo videoView) {
    // _localFieldCount is the number of observed local fields the base class tracks for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShowView = bottomShowView;
    this.boundaryView = boundaryView;
    this.btnChangeMusic = btnChangeMusic;
    this.btnChangeText = btnChangeText;
    this.btnChangeVideo = btnChangeVideo;
    this.btnConfirm = btnConfirm;
    this.btnLeft = btnLeft;
    this.btnRetry = btnRetry;
    this.btnSelectMusic = btnSelectMusic;
    this.btnSelectText = btnSelectText;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.flBottomBtns = flBottomBtns;
    this.flContent = flContent;
    this.flTips = flTips;
    this.flTitle = flTitle;
    this.flUpload = flUpload;
    this.flVideo = flVideo;
    this.ibBack = ibBack;
    this.imgPlay = imgPlay;
    this.ivDefault = ivDefault;
    this.ivRightMenu = ivRightMenu;
    this.layoutContent = layoutContent;
    this.llBack = llBack;
    this.maskView = maskView;
    this.titleView = titleView;
    this.tvCopyWriting = tvCopyWriting;
    this.tvDefault = tvDefault;
    this.tvMusic = tvMusic;
    this.tvMusicLen = tvMusicLen;
    this.tvTitle = tvTitle;
    this.tvTutorial = tvTutorial;
    this.tvUpload = tvUpload;
    this.videoView = videoView;
  }

  /**
   * Uses the default component from DataBindingUtil. root is the optional parent, and attachToRoot
   * decides whether the inflated view is added to it.
   */
  @NonNull
  public static FraTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component as a plain Object; every inflate path
   * ends in inflateInternal with the same fixed layout id.
   */
  @Deprecated
  @NonNull
  public static FraTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FraTemplateEditBinding>inflateInternal(inflater, R.layout.fra_template_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the result is not attached to any
   * parent.
   */
  @NonNull
  public static FraTemplateEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FraTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FraTemplateEditBinding>inflateInternal(inflater, R.layout.fra_template_edit, null, false, component);
  }

  /**
   * The view is expected to be the root of a tree inflated from fra_template_edit.
   */
  @NonNull
  public static FraTemplateEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FraTemplateEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding; this cast narrows it to this type.
    return (FraTemplateEditBinding)bind(component, view, R.layout.fra_template_edit);
  }
}
