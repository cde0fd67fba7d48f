/*
 * Feeds a list widget with team rows, each showing the team name, a middle dot, the member count
 * and a check box tied to a TeamSelection. Check changes are written straight into the
 * TeamSelection and the list is redrawn, so getCheckedTeams reads the current state from the
 * items. Disabled selections keep their box but make it unclickable.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Adapter to display a list of teams
 */
public class SelectTeamAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter; setItems copies the given elements into it rather than keeping the
     * caller's collection.
     */
    private ArrayList<TeamSelection> items;

    public SelectTeamAdapter(Context context) {
        this.context = context;
        items = new ArrayList<TeamSelection>();
    }

    /**
     * Replaces all rows at once. A null collection makes addAll throw a NullPointerException after
     * the old rows are already cleared.
     */
    public void setItems(Collection<TeamSelection> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the teams in list order; the result is empty when nothing is checked.
     */
    public ArrayList<Team> getCheckedTeams() {
        ArrayList<Team> teams = new ArrayList<>();
        for (TeamSelection selection : items) {
            if (selection.isChecked()) {
                teams.add(selection.getTeam());
            }
        }
        return teams;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TeamSelection getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a team after setItems reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows store their holder as the view tag, and recycled rows read it back instead of
        // searching the views again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_team_member, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TeamSelection selection = getItem(i);
        int membersCount = selection.getTeam().getMembersCount();

        // Char 183 is the middle dot, so a team named Design with 4 members shows as "Design · 4".
        holder.teamName.setText(selection.getTeam().getName() + " " + ((char) 183) + " " + membersCount);
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire it
        // and write this row's state into the selection the view showed before.
        holder.teamCheckBox.setOnCheckedChangeListener(null);
        holder.teamCheckBox.setChecked(selection.isChecked());
        holder.teamCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                selection.setChecked(isChecked);
                notifyDataSetChanged();
            }
        });
        // setClickable(false) only blocks taps; the checked state still comes from the model
        // above.
        if (selection.isDisabled()) {
            holder.teamCheckBox.setClickable(false);
        } else {
            holder.teamCheckBox.setClickable(true);
        }
        return view;
    }

    /**
     * Per-row state. A new instance has no team and is unchecked and enabled until its setters are
     * called.
     */
    public static class TeamSelection {
        private Team team;
        private boolean checked;
        private boolean disabled;

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Team getTeam() {
            return team;
        }

        public void setTeam(Team team) {
            this.team = team;
        }
    }

    class ViewHolder {

        @BindView(R.id.team_name)
        TextView teamName;

        @BindView(R.id.team_select_checkbox)
        CheckBox teamCheckBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
