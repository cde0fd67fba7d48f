/*
 * Recycler row offering to add a workspace member that is either a user or a team. bind picks the
 * user layout, with avatar and path, when a user is present, and otherwise the team layout with
 * the team icon. It then sets the add button from isAdded. Clicks report the member from the
 * latest bind.
 */
package norrerex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TeamCardBinding;
import app.image2.ImageLoaderFactory;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.utils.ValidationUtils;

import ih.EllipsizeToggle;

import click.ItemClickListener;
import click.NavigationClickListener;

public class WorkspaceMemberHolder extends RecyclerView.ViewHolder {

    private TeamCardBinding binding;

    private WorkspaceMember member;

    public WorkspaceMemberHolder(TeamCardBinding binding, ItemClickListener<WorkspaceMember> listener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.addView.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                int position = getAdapterPosition();
                listener.onItemClick(v, position, member);
            }
        });
    }

    public void bind(WorkspaceMember m) {
        this.member = m;

        User user = m.user;
        Team team = m.team;

        // A user takes priority, so a member with both user and team is shown as a user.
        if (user != null) {
            // 用户类型
            binding.avatarView.setVisibility(View.VISIBLE);
            binding.logoView.setVisibility(View.GONE);

            // 设置头像
            ImageLoaderFactory.getInstance().load(binding.avatarView, user.avatarUrl);

            binding.nameView.setText(user.name);

            String path = user.getPathStr();

            TextView tvPath = binding.pathView;
            // The path view is always shown for users, since an empty path falls back to the
            // no_team text.
            tvPath.setVisibility(View.VISIBLE);

            if (ValidationUtils.isEmpty(path)) {
                tvPath.setText(R.string.no_team);
            } else {
                tvPath.setText(path);
                EllipsizeToggle.setupEllipsisToggle(tvPath, R.drawable.icon_caret_down);
            }

        } else if (team != null) {
            // Team 类型
            binding.avatarView.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the avatar's space in the layout, while the GONE used on the logo in
            // the user branch removes it.
            binding.logoView.setVisibility(View.VISIBLE);

            binding.logoView.setTeamIcon(team);
            binding.nameView.setText(team.name);

            String path = team.getPathStr();

            // Unlike users, a team with an empty path hides the path line altogether.
            if (ValidationUtils.isEmpty(path)) {
                binding.pathView.setVisibility(View.GONE);
            } else {
                binding.pathView.setVisibility(View.VISIBLE);
                binding.pathView.setText(path);
                EllipsizeToggle.setupEllipsisToggle(binding.pathView, R.drawable.icon_caret_down);
            }
        }

        // This runs even when neither user nor team is set, in which case only the button changes.
        if (m.isAdded) {
            binding.addView.setText(R.string.added);
            binding.addView.setEnabled(false);
        } else {
            binding.addView.setText(R.string.add);
            binding.addView.setEnabled(true);
        }
    }
}
