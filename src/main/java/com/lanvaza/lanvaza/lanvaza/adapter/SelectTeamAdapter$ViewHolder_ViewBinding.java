/*
 * Copies the team-name text view and the selection check box from a team row view into its holder,
 * and nulls both on unbind. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectTeamAdapter$ViewHolder_ViewBinding<T extends SelectTeamAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SelectTeamAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an error naming the field if the id is absent or of another class.
        target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
        target.teamCheckBox = Utils.findRequiredViewAsType(source, R.id.team_select_checkbox, "field 'teamCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.teamName = null;
        target.teamCheckBox = null;

        this.target = null;
    }
}
