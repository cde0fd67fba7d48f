/*
 * ButterKnife binding that, on construction, finds the project recycler, the placeholder and the
 * search input in source and assigns them to the fragment's fields; unbind clears those fields and
 * drops the fragment reference.
 */
package com.lanvaza.lanvaza.project;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectChooseFragment_ViewBinding<T extends ProjectChooseFragment> implements Unbinder {
    protected T target;

    public ProjectChooseFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredView calls throw if the id is not in source, naming the field in the
        // message.
        target.projectRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.projectGroupRecycler, "field 'projectRecyclerView'", RecyclerView.class);
        target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
        target.topSearchTv = (EditText) Utils.findRequiredViewAsType(source, R.id.search_input, "field 'topSearchTv'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.projectRecyclerView = null;
        target.placeHolder = null;
        target.topSearchTv = null;
        this.target = null;
    }
}
