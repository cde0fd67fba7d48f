/*
 * Recycler row offering to add one organization member. It shows the user's name, team path and
 * avatar, plus an add button whose label and enabled state follow the member's isAdded flag.
 * Clicks on the button report the member last passed to bind.
 */
package norrerex;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FolderItemBinding3;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderFactory;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.utils.ValidationUtils;

import ih.EllipsizeToggle;

import click.ItemClickListener;
import click.NavigationClickListener;

public class OrganizationMemberHolder extends RecyclerView.ViewHolder {

    private FolderItemBinding3 binding;

    private OrganizationMember member;

    public OrganizationMemberHolder(FolderItemBinding3 binding, ItemClickListener<OrganizationMember> listener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.addTv.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                // Position is taken at click time; the listener receives the member stored by the
                // latest bind.
                int position = getAdapterPosition();
                listener.onItemClick(v, position, member);
            }
        });
    }

    public void bind(OrganizationMember m) {
        this.member = m;

        User user = m.userInfo;

        // A member without userInfo shows an empty name, the no_team text and the default member
        // icon.
        String name = user == null ? "" : user.name;
        binding.nameTv.setText(name);

        String path = null;

        if (user != null) {
            path = user.getPathStr();
        }

        TextView tvPath = binding.pathTv;
        // An empty path shows the no_team text; a non-empty path also gets an ellipsis toggle with
        // the caret icon.
        if (ValidationUtils.isEmpty(path)) {
            tvPath.setText(R.string.no_team);
        } else {
            tvPath.setText(path);
            EllipsizeToggle.setupEllipsisToggle(tvPath, R.drawable.icon_caret_down);
        }

        ImageLoader2 imageLoader = ImageLoaderFactory.getInstance();
        AppCompatImageView iconView = binding.iconIv;
        // The member icon is passed as both fallback drawables, and an empty url is passed when
        // there is no user.
        imageLoader.loadResized(iconView, user != null ? user.avatarUrl : "",
                R.drawable.icon_member, R.drawable.icon_member);

        // An added member's button is disabled, so it cannot be added again from this row.
        if (m.isAdded) {
            binding.addTv.setText(R.string.added);
            binding.addTv.setEnabled(false);
        } else {
            binding.addTv.setText(R.string.add);
            binding.addTv.setEnabled(true);
        }
    }
}
