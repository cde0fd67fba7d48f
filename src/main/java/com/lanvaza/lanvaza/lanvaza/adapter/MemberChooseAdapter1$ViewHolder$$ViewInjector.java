/*
 * Binds the three views of a member row into a MemberChooseAdapter1.ViewHolder. inject looks up
 * the name text, the avatar image and the selection mark by id in the source, and reset clears
 * those same fields back to null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MemberChooseAdapter1$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MemberChooseAdapter1.ViewHolder target, Object source)
  {
    target.name = ((TextView)finder.findRequiredView(source, R.id.name, "field 'name'"));
    target.avatar = ((ImageView)finder.findRequiredView(source, R.id.avatar, "field 'avatar'"));
    target.selected = ((ImageView)finder.findRequiredView(source, R.id.is_selected, "field 'selected'"));
  }

  public static void reset(MemberChooseAdapter1.ViewHolder target)
  {
    target.name = null;
    target.avatar = null;
    target.selected = null;
  }
}
