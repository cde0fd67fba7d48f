/*
 * Connects a NewInviteTeamHolder to its item layout. The constructor finds the logo, the two team
 * text views, the sync button and the already-added label inside the source view and stores them
 * in the holder's fields, then sends sync button clicks to the holder's syncTeam. unbind undoes
 * all of this and can run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class NewInviteTeamHolder_ViewBinding<T extends NewInviteTeamHolder> implements Unbinder {
    protected T target;
    private View syncBtnView;

    public NewInviteTeamHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", TeamIconView.class);
        target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
        target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'", TextView.class);
        // The button is looked up once as a plain View so the same reference can be cast into the
        // field, kept for unbind and given the click listener.
        View view = Utils.findRequiredView(source, R.id.syncBtn, "field 'syncBtn' and method 'syncTeam'");
        target.syncBtn = Utils.castView(view, R.id.syncBtn, "field 'syncBtn'", Button.class);
        syncBtnView = view;
        // The debouncing listener drops rapid repeated taps. The anonymous class calls the holder
        // through the captured final parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.syncTeam();
            }
        });
        target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.teamLogo = null;
        target.teamNameTv = null;
        target.teamBelongTv = null;
        target.syncBtn = null;
        target.alreadyAddTv = null;

        // The listener must be detached before the reference is dropped, or the button keeps the
        // anonymous listener and through it the holder.
        syncBtnView.setOnClickListener(null);
        syncBtnView = null;

        this.target = null;
    }
}
