/*
 * Base type for the sound recording panel's binding. It holds eleven typed view references,
 * including a CircleProgressView, and inherits PlainDataBinding's rebinding, which writes nothing,
 * so calling code drives these views directly. LayoutSoundRecordBindingImpl resolves the views and
 * calls the protected constructor.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.briralia.handshop.view.CircleProgressView;

/** The views of layout_sound_record with ids, as public final fields. No variables. */
public abstract class LayoutSoundRecordBinding extends PlainDataBinding {
  @NonNull public final TextView btnClose;
  @NonNull public final TextView btnComplete;
  @NonNull public final TextView btnRerecord;
  @NonNull public final FrameLayout btnStatus;
  @NonNull public final ImageView ivRecordStatus;
  @NonNull public final LinearLayout layoutContent;
  @NonNull public final FrameLayout layoutUploadStatus;
  @NonNull public final CircleProgressView progressBar;
  @NonNull public final TextView tvRecordStatus;
  @NonNull public final TextView tvRecordTime;
  @NonNull public final TextView tvTitle;

  /**
   * The parameters are positional and must follow the order of LayoutSoundRecordBindingImpl's
   * casts. Swapping two of the same type, such as btnClose and btnComplete, would still compile
   * but would wire each field to the other view.
   */
  protected LayoutSoundRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnClose, TextView btnComplete, TextView btnRerecord, FrameLayout btnStatus, ImageView ivRecordStatus, LinearLayout layoutContent, FrameLayout layoutUploadStatus, CircleProgressView progressBar, TextView tvRecordStatus, TextView tvRecordTime, TextView tvTitle) {
    // LayoutSoundRecordBindingImpl passes 0 for _localFieldCount, as the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.btnRerecord = btnRerecord;
    this.btnStatus = btnStatus;
    this.ivRecordStatus = ivRecordStatus;
    this.layoutContent = layoutContent;
    this.layoutUploadStatus = layoutUploadStatus;
    this.progressBar = progressBar;
    this.tvRecordStatus = tvRecordStatus;
    this.tvRecordTime = tvRecordTime;
    this.tvTitle = tvTitle;
  }
}
