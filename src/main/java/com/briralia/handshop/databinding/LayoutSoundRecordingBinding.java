/*
 * Base type for the sound recording editor's binding. It holds the eleven views with ids as typed
 * fields: text views, linear layouts, an EditText, an ImageView, a Switch and a RecyclerView. As a
 * PlainDataBinding it binds no data itself, so callers set text, listeners and adapters on these
 * fields.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout_sound_recording with ids, as public final fields. No variables. */
public abstract class LayoutSoundRecordingBinding extends PlainDataBinding {
  @NonNull public final TextView btnDelete;
  @NonNull public final TextView btnDeleteCaptions;
  @NonNull public final LinearLayout btnPlaySoundRecord;
  @NonNull public final TextView btnRecordSound;
  @NonNull public final EditText etSubtitles;
  @NonNull public final ImageView ivPlayStatus;
  @NonNull public final LinearLayout layoutSubtitles;
  @NonNull public final RecyclerView rvAside;
  @NonNull public final LinearLayout subtitleLayout;
  @NonNull public final Switch swShowSubtitles;
  @NonNull public final TextView tvPlayTime;

  /**
   * The parameters are positional. Four are TextViews and three are LinearLayouts, so a reordering
   * still compiles but assigns fields to the wrong views; the order must stay in step with
   * LayoutSoundRecordingBindingImpl's casts.
   */
  protected LayoutSoundRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnDelete, TextView btnDeleteCaptions, LinearLayout btnPlaySoundRecord, TextView btnRecordSound, EditText etSubtitles, ImageView ivPlayStatus, LinearLayout layoutSubtitles, RecyclerView rvAside, LinearLayout subtitleLayout, Switch swShowSubtitles, TextView tvPlayTime) {
    // LayoutSoundRecordingBindingImpl passes 0 for _localFieldCount, because no observable is
    // watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnDeleteCaptions = btnDeleteCaptions;
    this.btnPlaySoundRecord = btnPlaySoundRecord;
    this.btnRecordSound = btnRecordSound;
    this.etSubtitles = etSubtitles;
    this.ivPlayStatus = ivPlayStatus;
    this.layoutSubtitles = layoutSubtitles;
    this.rvAside = rvAside;
    this.subtitleLayout = subtitleLayout;
    this.swShowSubtitles = swShowSubtitles;
    this.tvPlayTime = tvPlayTime;
  }
}
