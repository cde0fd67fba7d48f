/*
 * Binds the task board's layout views into the matching fields of a TaskBoardFragment, and clears
 * those fields again. inject looks up each of the eighteen ids in the source view, casts each one
 * to its field's type and assigns it. reset sets the same eighteen fields back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TaskBoardFragment$$ViewInjector {
  /**
   * Every lookup is required, so ButterKnife fails with a message naming the field if an id is
   * missing from the layout. Each cast must match the real widget type in the layout. Some field
   * names differ from their ids: avatar fills executorAvatar, follower_tv fills involvedMembers
   * and select_text fills selectTv.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.TaskBoardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_title_strip, "field 'pagerTitleStrip'");
    target.pagerTitleStrip = (com.lanvaza.lanvaza.widget.PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (com.lanvaza.lanvaza.widget.DisableScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.add_task_bottom_layout, "field 'addTaskBottomLayout'");
    target.addTaskBottomLayout = view;
    view = finder.findRequiredView(source, R.id.executor_layout, "field 'executorLayout'");
    target.executorLayout = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'executorAvatar'");
    target.executorAvatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.executor, "field 'executor'");
    target.executor = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.follower_layout, "field 'followerLayout'");
    target.followerLayout = view;
    view = finder.findRequiredView(source, R.id.follower_tv, "field 'involvedMembers'");
    target.involvedMembers = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = view;
    view = finder.findRequiredView(source, R.id.task_stage_layout, "field 'taskStageLayout'");
    target.taskStageLayout = view;
    view = finder.findRequiredView(source, R.id.all_task_stage_tv, "field 'allTaskStageTv'");
    target.allTaskStageTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.stage_img, "field 'stageImg'");
    target.stageImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.task_stage_select_container, "field 'taskStageSelectContainer'");
    target.taskStageSelectContainer = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.move_task_layout, "field 'moveTaskLayout'");
    target.moveTaskLayout = view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.select_text, "field 'selectTv'");
    target.selectTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.move, "field 'move'");
    target.move = view;
  }

  /**
   * Nulls exactly the fields that inject fills, so the fragment holds no views once its view is
   * destroyed. A field added to inject has to be added here as well.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.TaskBoardFragment target) {
    target.pagerTitleStrip = null;
    target.viewpager = null;
    target.addTaskBottomLayout = null;
    target.executorLayout = null;
    target.executorAvatar = null;
    target.executor = null;
    target.followerLayout = null;
    target.involvedMembers = null;
    target.moreLayout = null;
    target.tabs = null;
    target.taskStageLayout = null;
    target.allTaskStageTv = null;
    target.stageImg = null;
    target.taskStageSelectContainer = null;
    target.moveTaskLayout = null;
    target.back = null;
    target.selectTv = null;
    target.move = null;
  }
}
