/*
 * Binds the fragment's nine view fields to views found by resource id in a given source, and
 * clears them again later. inject must run before the fragment reads any of these fields, and
 * reset nulls each one so the fragment stops holding views once its view is destroyed.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class SwipeMemorizeFragment$$ViewInjector {
  /**
   * Every lookup is required, so the finder fails with the quoted field description if the source
   * lacks that id. The casts assume the layout declares those ids as TextView or RelativeLayout.
   */
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.SwipeMemorizeFragment target, Object source) {
    target.maskView = finder.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.memorizeProjectTextView = (TextView) finder.findRequiredView(source, R.id.memorize_project_textView, "field 'memorizeProjectTextView'");
    target.projectChoose = (RelativeLayout) finder.findRequiredView(source, R.id.project_choose, "field 'projectChoose'");
    target.memorizeTaskListTextView = (TextView) finder.findRequiredView(source, R.id.memorize_taskList_textView, "field 'memorizeTaskListTextView'");
    target.tasklistChoose = (RelativeLayout) finder.findRequiredView(source, R.id.tasklist_choose, "field 'tasklistChoose'");
    target.memorizeStageTextView = (TextView) finder.findRequiredView(source, R.id.memorize_stage_textView, "field 'memorizeStageTextView'");
    target.stageChoose = (RelativeLayout) finder.findRequiredView(source, R.id.stage_choose, "field 'stageChoose'");
    target.memorizeFolderTextView = (TextView) finder.findRequiredView(source, R.id.memorize_folder_textView, "field 'memorizeFolderTextView'");
    target.folderChoose = (RelativeLayout) finder.findRequiredView(source, R.id.folder_choose, "field 'folderChoose'");
  }

  /**
   * The fragment reaches this through ButterKnife.reset in onDestroyView, so all fields stay null
   * until the next inject.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.SwipeMemorizeFragment target) {
    target.maskView = null;
    target.memorizeProjectTextView = null;
    target.projectChoose = null;
    target.memorizeTaskListTextView = null;
    target.tasklistChoose = null;
    target.memorizeStageTextView = null;
    target.stageChoose = null;
    target.memorizeFolderTextView = null;
    target.folderChoose = null;
  }
}
