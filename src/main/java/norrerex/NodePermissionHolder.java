/*
 * Recycler row for the visibility entry of a node. bind uses the member's bound type to choose a
 * layout. A public card shows the workspace logo and a read-only or editable public label; a
 * private card shows a lock icon. bind then calls applyRole, which decides editability and, for a
 * non-null node, enables and tints the description arrow only for an editable root node.
 */
package norrerex;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;
import app.image2.ImageLoaderFactory;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;

import member.BoundTypes;

import ih.StringResUtils;

import click.ItemClickListener;
import click.NavigationClickListener;

import ids.ObjectIds;

import java.util.Objects;

public class NodePermissionHolder extends RecyclerView.ViewHolder {

    private CardItemBinding binding;

    private int darkColor;
    private int lightColor;

    /**
     * Set by bind and read at click time, so a click reports the member last bound.
     */
    private NodeMember member;

    public NodePermissionHolder(CardItemBinding binding, ItemClickListener<NodeMember> listener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.cardView.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                int position = getAdapterPosition();
                listener.onItemClick(v, position, member);
            }
        });

        this.lightColor = Color.parseColor("#FFCCCCCC");
        this.darkColor = Color.parseColor("#FFA6A6A6");
    }

    public void bind(Node node, RoleMine role, NodeMember m) {
        this.member = m;

        String boundType = BoundTypes.getType(m);
        // The three public role checks select the public layout; any other bound type is shown as
        // private.
        if (ObjectIds.isPublicEditRole(boundType)
                || ObjectIds.isPublicManageRole(boundType)
                || ObjectIds.isPublicReadRole(boundType)) {
            // Without a workspace only the default logo is set; the name view is not written in
            // that branch.
            if (this.member.workspace != null) {
                // 设置 workspace logo
                ImageLoaderFactory.getInstance().preload(binding.imageView, this.member.workspace.logo);

                // 设置 workspace 名称
                String name = null;

                // Read-only public roles use the public label, while edit and manage roles both
                // use the public-edit label; either is a format string filled with the workspace
                // name.
                if (ObjectIds.isPublicReadRole(boundType)) {
                    name = StringResUtils.getString2(R.string.workspace_member_public);
                } else {
                    name = StringResUtils.getString2(R.string.workspace_member_public_edit);
                }

                name = String.format(name, m.workspace.name);

                binding.nameView.setText(name);
            } else {
                binding.imageView.setImageResource(R.drawable.icon_workspace_logo);
            }

            binding.descriptionView.setText(StringResUtils.getString2(R.string._public));
        } else {
            binding.nameView.setText(StringResUtils.getString2(R.string.private_visible));
            binding.descriptionView.setText(StringResUtils.getString2(R.string._private));
            binding.imageView.setImageResource(R.drawable.icon_lock);
        }

        applyRole(node, role);
    }

    /**
     * A null role changes nothing. The row is editable when the member is the signed-in user, or
     * else when ObjectIds.compare of the fixed id string with role._id returns 1.
     */
    private void applyRole(Node node, RoleMine role) {
        if (role != null) {
            boolean editable = false;

            if (member.user != null) {
                editable = Objects.equals(AccountAgent.get().getUserId(), member.user._id);
            }

            if (!editable) {
                editable = ObjectIds.compare("000000000000000000001000", role._id) == 1;
            }

            if (node != null) {
                // 仅根节点可修改隐私可见性
                binding.descriptionView.setEnabled(editable && node._parentId == null);
                // Root nodes have a null _parentId, so an editable child node still gets the light
                // arrow and a disabled description.
                int color = editable && node._parentId == null ? darkColor : lightColor;
                Drawable rightDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.icon_right));
                DrawableCompat.setTint(rightDrawable, color);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                binding.descriptionView.setCompoundDrawables(null, null, rightDrawable, null);
            }

            // The card itself follows editability alone, not whether the node is a root.
            binding.cardView.setEnabled(editable);
        }
    }
}
