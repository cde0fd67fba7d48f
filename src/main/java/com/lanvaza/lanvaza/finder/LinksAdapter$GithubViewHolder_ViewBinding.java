/*
 * Looks up five views of a GitHub row and assigns them to a LinksAdapter.GithubViewHolder: three
 * as TextView and two as plain View. unbind sets the same five fields back to null, so the holder
 * no longer refers to the row's views after release. Calling unbind twice throws.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$GithubViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.GithubViewHolder holder;

    public LinksAdapter$GithubViewHolder_ViewBinding(LinksAdapter.GithubViewHolder githubViewHolder, View view) {
        this.holder = githubViewHolder;
        githubViewHolder.tvGithubType = Utils.findRequiredViewAsType(view, R.id.tvGithubType, "field 'tvGithubType'", TextView.class);
        githubViewHolder.tvGithubTypeInfo = Utils.findRequiredViewAsType(view, R.id.tvGithubTypeInfo, "field 'tvGithubTypeInfo'", TextView.class);
        githubViewHolder.tvGithubDetailInfo = Utils.findRequiredViewAsType(view, R.id.tvGithubDetailInfo, "field 'tvGithubDetailInfo'", TextView.class);
        // lastActivityLayout is held only as a View, so the binding accepts any layout or widget
        // type under this id.
        githubViewHolder.lastActivityLayout = Utils.findRequiredView(view, R.id.lastActivityLayout, "field 'lastActivityLayout'");
        githubViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.GithubViewHolder githubViewHolder = this.holder;
        if (githubViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing holder first makes any later unbind fail the null check above.
        this.holder = null;
        githubViewHolder.tvGithubType = null;
        githubViewHolder.tvGithubTypeInfo = null;
        githubViewHolder.tvGithubDetailInfo = null;
        githubViewHolder.lastActivityLayout = null;
        githubViewHolder.divider = null;
    }
}
