/*
 * Binds the sheet's root view and recycler into the fragment's fields, and routes clicks on the
 * close view to the fragment's close method. Unbind nulls the fields, detaches the click listener
 * and clears both references. A second call throws because the target is already gone.
 */
package com.lanvaza.lanvaza.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SwitchProjectGroupFragment_ViewBinding<T extends SwitchProjectGroupFragment> implements Unbinder {
    protected T target;
    private View closeView;

    public SwitchProjectGroupFragment_ViewBinding(T t, View view) {
        this.target = t;
        t.root = Utils.findRequiredView(view, R.id.root, "field 'root'");
        t.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.close, "method 'close'");
        this.closeView = findRequiredView;
        // The debouncing listener ignores rapid repeat taps, so close runs once per burst of
        // clicks.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                t.close();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.root = null;
        t.recyclerView = null;
        // The listener is removed before the reference is dropped, because the anonymous listener
        // captures the fragment and would otherwise keep it reachable from the close view.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.target = null;
    }
}
