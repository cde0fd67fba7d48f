/*
 * Binds the organization name text of a ProjectGroupListAdapter header row. inject looks it up by
 * id in the source as a required view, and reset sets it back to null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ProjectGroupListAdapter$HeadViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ProjectGroupListAdapter.HeadViewHolder target, Object source)
  {
    target.title = ((TextView)finder.findRequiredView(source, R.id.item_projectlist_orgName, "field 'title'"));
  }

  public static void reset(ProjectGroupListAdapter.HeadViewHolder target)
  {
    target.title = null;
  }
}
