/*
 * Fills a LinksAdapter.GitIntegrationViewHolder with the title, date, content and divider views of
 * its row and empties those fields in unbind. Each binding object serves one holder. The holder
 * reference it keeps lets unbind reach the fields and detect a repeated call.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$GitIntegrationViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.GitIntegrationViewHolder holder;

    public LinksAdapter$GitIntegrationViewHolder_ViewBinding(LinksAdapter.GitIntegrationViewHolder gitIntegrationViewHolder, View view) {
        this.holder = gitIntegrationViewHolder;
        gitIntegrationViewHolder.title = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'title'", TextView.class);
        gitIntegrationViewHolder.date = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'date'", TextView.class);
        gitIntegrationViewHolder.content = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'content'", TextView.class);
        // divider is fetched as a plain View with no type check, so any widget carrying this id is
        // accepted.
        gitIntegrationViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.GitIntegrationViewHolder gitIntegrationViewHolder = this.holder;
        if (gitIntegrationViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        gitIntegrationViewHolder.title = null;
        gitIntegrationViewHolder.date = null;
        gitIntegrationViewHolder.content = null;
        gitIntegrationViewHolder.divider = null;
    }
}
