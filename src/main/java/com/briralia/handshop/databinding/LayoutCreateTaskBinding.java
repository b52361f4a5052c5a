/*
 * Holds final, typed references to eleven views with ids in its layout: three btn-named TextViews,
 * a name field, a type container, three RecyclerViews and three tv-named TextViews. A subclass
 * supplies them once, and the first three constructor arguments go unchanged to PlainDataBinding.
 */
package com.briralia.handshop.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout_create_task with ids, as public final fields. No variables. */
public abstract class LayoutCreateTaskBinding extends PlainDataBinding {
  /**
   * Named with btn, yet declared as a TextView, like the two fields that follow.
   */
  @NonNull public final TextView btnAddEndReward;
  @NonNull public final TextView btnEditRankingScoreSetting;
  @NonNull public final TextView btnRelease;
  @NonNull public final EditText etTaskName;
  @NonNull public final LinearLayout layoutTaskTypes;
  /**
   * Only the list views are held here; no adapters are set in this class.
   */
  @NonNull public final RecyclerView rvEndReward;
  @NonNull public final RecyclerView rvRankingScore;
  @NonNull public final RecyclerView rvTaskList;
  @NonNull public final TextView tvEndRewardTotal;
  @NonNull public final TextView tvRankingScoreTitle;
  @NonNull public final TextView tvTargetRewardTotal;

  /**
   * Arguments are matched by position. The three btn TextViews, the three RecyclerViews and the
   * three trailing TextViews each sit side by side, so a swap within a group compiles but binds
   * the wrong view.
   */
  protected LayoutCreateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAddEndReward, TextView btnEditRankingScoreSetting, TextView btnRelease, EditText etTaskName, LinearLayout layoutTaskTypes, RecyclerView rvEndReward, RecyclerView rvRankingScore, RecyclerView rvTaskList, TextView tvEndRewardTotal, TextView tvRankingScoreTitle, TextView tvTargetRewardTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddEndReward = btnAddEndReward;
    this.btnEditRankingScoreSetting = btnEditRankingScoreSetting;
    this.btnRelease = btnRelease;
    this.etTaskName = etTaskName;
    this.layoutTaskTypes = layoutTaskTypes;
    this.rvEndReward = rvEndReward;
    this.rvRankingScore = rvRankingScore;
    this.rvTaskList = rvTaskList;
    this.tvEndRewardTotal = tvEndRewardTotal;
    this.tvRankingScoreTitle = tvRankingScoreTitle;
    this.tvTargetRewardTotal = tvTargetRewardTotal;
  }
}
