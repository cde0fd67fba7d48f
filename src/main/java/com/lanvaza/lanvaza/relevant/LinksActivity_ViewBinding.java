/*
 * ButterKnife view binding for LinksActivity. The constructor looks up the toolbar, recycler and
 * root view in the source view and writes them into the activity's package-visible fields. unbind
 * clears those fields and can only be called once.
 */
package com.lanvaza.lanvaza.relevant;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksActivity_ViewBinding<T extends LinksActivity> implements Unbinder {
    protected T target;

    public LinksActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has
        // the wrong class, and the quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.linksRecycler = Utils.findRequiredViewAsType(source, R.id.links_recycler, "field 'linksRecycler'", RecyclerView.class);
        target.rootView = Utils.findRequiredView(source, R.id.link_root, "field 'rootView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was cleared to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.linksRecycler = null;
        target.rootView = null;

        this.target = null;
    }
}
