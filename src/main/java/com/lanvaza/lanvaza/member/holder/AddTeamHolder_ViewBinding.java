/*
 * Fills each view field of an AddTeamHolder from its item view and sends clicks on the sync button
 * to syncTeam; unbind undoes both. Each lookup goes through ButterKnife's required-view helpers,
 * which throw if the id is missing from the layout or the view has the wrong type, so the layout
 * must contain every id listed here.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class AddTeamHolder_ViewBinding implements Unbinder {
    private AddTeamHolder target;

    /**
     * Keeps the clickable view so unbind can remove its listener after the holder's fields have
     * been cleared.
     */
    private View syncView;

    public AddTeamHolder_ViewBinding(final AddTeamHolder target, View source) {
        this.target = target;

        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'",
                TeamIconView.class);
        target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'",
                TextView.class);
        target.teamBelongTv = Utils.findRequiredViewAsType(source, R.id.teamBelongTv, "field 'teamBelongTv'",
                TextView.class);
        // A single lookup serves both the field and the click binding, and the description string
        // names both so that any error points at either one.
        View view = Utils.findRequiredView(source, R.id.syncBtn, "field 'syncBtn' and method 'syncTeam'");
        target.syncBtn = Utils.castView(view, R.id.syncBtn, "field 'syncBtn'",
                Button.class);
        syncView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so syncTeam is not run
        // twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.syncTeam();
            }
        });
        target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);

    }

    @Override
    public void unbind() {
        AddTeamHolder target = this.target;
        // Unbinding is allowed only once; a second call throws because target has already been set
        // to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.teamLogo = null;
        target.teamNameTv = null;
        target.teamBelongTv = null;
        target.syncBtn = null;
        target.alreadyAddTv = null;
        target.progressWheel = null;

        // Removing the listener stops the button from keeping a reference back to the holder.
        syncView.setOnClickListener(null);
        syncView = null;
    }
}
