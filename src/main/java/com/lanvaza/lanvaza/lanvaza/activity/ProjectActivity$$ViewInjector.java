/*
 * Binds ProjectActivity's toolbar, view pager, sliding indicator image, five tab containers and
 * progress layout to their views by resource id, and clears them again in reset. Each lookup goes
 * through findRequiredView, and the quoted field description is what ButterKnife reports if a view
 * is missing from the layout.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ProjectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProjectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.project_content_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.pager_anim_img, "field 'imageLine'");
    target.imageLine = (ImageView) view;
    // The tab and progress views are stored as plain View, so no cast is needed here.
    view = finder.findRequiredView(source, R.id.posts_rel, "field 'postsTab'");
    target.postsTab = view;
    view = finder.findRequiredView(source, R.id.tasks_rel, "field 'tasksTab'");
    target.tasksTab = view;
    view = finder.findRequiredView(source, R.id.files_rel, "field 'filesTab'");
    target.filesTab = view;
    view = finder.findRequiredView(source, R.id.events_rel, "field 'eventsTab'");
    target.eventsTab = view;
    view = finder.findRequiredView(source, R.id.members_rel, "field 'membersTab'");
    target.membersTab = view;
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
    target.progressLayout = view;
  }

  /**
   * Nulls every bound field so the activity drops its view references.
   */
  public static void reset(ProjectActivity target) {
    target.toolbar = null;
    target.viewPager = null;
    target.imageLine = null;
    target.postsTab = null;
    target.tasksTab = null;
    target.filesTab = null;
    target.eventsTab = null;
    target.membersTab = null;
    target.progressLayout = null;
  }
}
