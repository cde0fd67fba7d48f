/*
 * Binds the icon, name text and selection mark of a ProjectGroupListAdapter project row. inject
 * finds each one by id in the source as a required view and stores it on the holder, and reset
 * clears all three fields to null so the holder no longer references them.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ProjectGroupListAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ProjectGroupListAdapter.ViewHolder target, Object source)
  {
    target.projectIcon = ((ImageView)finder.findRequiredView(source, R.id.item_project_icon, "field 'projectIcon'"));
    target.projectName = ((TextView)finder.findRequiredView(source, R.id.item_project_name, "field 'projectName'"));
    target.selected = ((ImageView)finder.findRequiredView(source, R.id.selected, "field 'selected'"));
  }

  public static void reset(ProjectGroupListAdapter.ViewHolder target)
  {
    target.projectIcon = null;
    target.projectName = null;
    target.selected = null;
  }
}
