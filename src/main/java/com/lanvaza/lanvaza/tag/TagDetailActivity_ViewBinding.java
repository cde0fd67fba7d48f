package com.lanvaza.lanvaza.tag;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.util.R;

public class TagDetailActivity_ViewBinding implements Unbinder {
    private TagDetailActivity target;

    public TagDetailActivity_ViewBinding(TagDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tagRecyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tag_recyclerView, "field 'tagRecyclerView'", RecyclerView.class);
        target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", ClearableEditText.class);
    }

    @Override
    public void unbind() {
        TagDetailActivity target = this.target;
        // Unbind runs once and then throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tagRecyclerView = null;
        target.searchInput = null;
    }
}
