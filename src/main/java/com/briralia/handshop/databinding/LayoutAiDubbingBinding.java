/*
 * Holds final, typed references to twelve views with ids in its layout, among them an EditText, a
 * SeekBar, a Switch, a RecyclerView and a CustomBgButton. A subclass passes them in once, and the
 * first three constructor arguments go to PlainDataBinding unchanged.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.briralia.handshop.view.CustomBgButton;

/** The views of layout_ai_dubbing with ids, as public final fields. No variables. */
public abstract class LayoutAiDubbingBinding extends PlainDataBinding {
  @NonNull public final LinearLayout botLayout;
  /**
   * This is a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull public final View botSplitLine;
  @NonNull public final TextView btnDelete;
  @NonNull public final CustomBgButton btnMix;
  @NonNull public final LinearLayout btnPlay1;
  @NonNull public final EditText etSubtitles;
  @NonNull public final RecyclerView rvVoiceStyles;
  @NonNull public final SeekBar sbSpeechSpeed;
  @NonNull public final Switch swShowSubtitles;
  @NonNull public final TextView tvPlayTime;
  @NonNull public final TextView tvRate;
  /**
   * Declared as a TextView despite its view prefix.
   */
  @NonNull public final TextView viewMixSuccess;

  /**
   * Matched by position: tvPlayTime, tvRate and viewMixSuccess are adjacent TextViews, so swapping
   * them compiles but binds the wrong view.
   */
  protected LayoutAiDubbingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout botLayout, View botSplitLine, TextView btnDelete, CustomBgButton btnMix, LinearLayout btnPlay1, EditText etSubtitles, RecyclerView rvVoiceStyles, SeekBar sbSpeechSpeed, Switch swShowSubtitles, TextView tvPlayTime, TextView tvRate, TextView viewMixSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botLayout = botLayout;
    this.botSplitLine = botSplitLine;
    this.btnDelete = btnDelete;
    this.btnMix = btnMix;
    this.btnPlay1 = btnPlay1;
    this.etSubtitles = etSubtitles;
    this.rvVoiceStyles = rvVoiceStyles;
    this.sbSpeechSpeed = sbSpeechSpeed;
    this.swShowSubtitles = swShowSubtitles;
    this.tvPlayTime = tvPlayTime;
    this.tvRate = tvRate;
    this.viewMixSuccess = viewMixSuccess;
  }
}
