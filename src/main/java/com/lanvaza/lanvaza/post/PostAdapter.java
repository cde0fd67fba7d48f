/*
 * Displays a project's posts in a RecyclerView followed by one load-more footer row, and forwards
 * taps and long presses to an ItemListener. The backing list is re-sorted on add, set and
 * replace-by-id, with pinned posts first and newer posts before older. Each post row shows the
 * creator only when the creator's id appears in the post's involve-members array. The footer
 * always occupies the slot after the last post while any post exists; setFooterHidden only toggles
 * its visibility.
 */
package com.lanvaza.lanvaza.post;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.CollectionUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {

    /**
     * A click delivers the Post itself, while a long click delivers the adapter position, which
     * the receiver must map back to getPosts().
     */
    public interface ItemListener {
        void onPostClick(Post post);

        void onPostLongClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_post_creator_name) TextView postCreatorName;
        @BindView(R.id.item_post_title) TextView postTitle;
        @BindView(R.id.item_post_content) TextView postContent;
        @BindView(R.id.item_post_date) TextView postDate;
        @BindView(R.id.item_post_lock) ImageView lock;
        @BindView(R.id.item_post_creator_avatar) ImageView avatar;
        @BindView(R.id.post_pin) ImageView pin;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer rows use TYPE_FOOT and sit at index posts.size(); every earlier index is a post row.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_FOOT = 1;
    /**
     * The footer slot is counted in getItemCount either way; this flag only switches its view
     * between GONE and VISIBLE at bind time.
     */
    private boolean footerHidden = false;
    /**
     * A LinkedList gives getFirst for getFirstPost, but get(position) in onBindViewHolder walks
     * the list from one end.
     */
    private LinkedList<Post> posts = new LinkedList<>();
    private ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void addPosts(Collection<Post> posts) {
        // A null collection is ignored, leaving the current posts and the display unchanged.
        if (posts == null)
            return;
        // New posts are appended and then the whole list is re-sorted, so a later page still
        // merges into pin-and-date order.
        this.posts.addAll(posts);
        sortPosts();
        notifyDataSetChanged();
    }

    public void setPosts(Collection<Post> posts) {
        // Null clears the list; an empty collection has the same effect through the normal path
        // below.
        if (posts == null) {
            this.posts.clear();
            notifyDataSetChanged();
            return;
        }
        this.posts.clear();
        this.posts.addAll(posts);
        sortPosts();
        notifyDataSetChanged();
    }

    /**
     * The first post whose id matches is removed or swapped for targetPost; the list is not
     * re-sorted, so a replaced post keeps its slot.
     */
    public void removeOrReplacePost(Post targetPost, boolean remove) {
        int idx = 0;
        // idx mirrors the for-each position because the enhanced loop exposes no index for set().
        for (Post post : posts) {
            if (post.get_id().equals(targetPost.get_id())) {
                if (remove) {
                    posts.remove(post);
                    notifyDataSetChanged();
                } else {
                    posts.set(idx, targetPost);
                    notifyDataSetChanged();
                }
                // Leaving right after remove stops the for-each from touching its iterator again,
                // which would otherwise throw a ConcurrentModificationException.
                break;
            }
            ++idx;
        }
    }

    public void setFooterHidden(boolean hidden) {
        this.footerHidden = hidden;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass sorting and change
     * notification.
     */
    public List<Post> getPosts() {
        return posts;
    }

    public Post getFirstPost() {
        if (posts.size() == 0) {
            return null;
        }
        return posts.getFirst();
    }

    /**
     * A post with no matching id is not added; the list is still redrawn.
     */
    public void replacePost(Post post) {
        if (post == null) {
            return;
        }
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).get_id().equals(post.get_id())) {
                posts.set(i, post);
                sortPosts();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Orders pinned before unpinned, then by creation date descending; a post with no date sorts
     * before one that has a date.
     */
    public void sortPosts() {
        Collections.sort(posts, new Comparator<Post>() {
            // pinned posts first, then by creation date, newest first
            @Override
            public int compare(Post post1, Post post2) {
                // The XOR is true only when exactly one post is pinned, e.g. pinned A against
                // unpinned B returns -1, so A comes first.
                if (post1.isPin() ^ post2.isPin()) {
                    return post1.isPin() ? -1 : 1;
                }
                if (post1.getCreated() != null && post2.getCreated() != null) {
                    // Negating compareTo puts later dates first: if post1 is newer, compareTo is
                    // positive and the result negative.
                    return post1.getCreated().compareTo(post2.getCreated()) * -1;
                }
                // Reached when one or both dates are null: post1 null and post2 dated gives -1,
                // post1 dated and post2 null gives 1, both null gives 0.
                return post1.getCreated() == null ? (post2.getCreated() == null ? 0 : -1) : 1;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_POST is treated as the footer.
        if (viewType == TYPE_POST) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post,
                    parent, false);
            return new ViewHolder(itemView);
        }
        View footerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_footer_loadmore, parent, false);
        return new FooterViewHolder(footerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Post post = posts.get(position);
            SimpleUser simpleUser = post.getCreator();
            String[] involveIds = post.getInvolveMembers();
            // The creator's name and avatar are shown only when creator and involve list are both
            // present and the creator's id is in that list; otherwise a blank name and the default
            // avatar are set.
            boolean valid = false;
            if (simpleUser != null && involveIds != null) {
                List<String> ids = Arrays.asList(involveIds);
                valid = CollectionUtils.anyMatch(ids, (id) -> isSameUser(simpleUser, id));
            }
            if (valid) {
                viewHolder.postCreatorName.setText(simpleUser.getName());
                ImageLoader2.display(simpleUser.getAvatarUrl(), viewHolder.avatar);
            } else {
                viewHolder.postCreatorName.setText("");
                viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
            // A title that is empty after trimming hides the title view; a recycled row needs the
            // VISIBLE branch to restore it.
            if (TextUtils.isEmpty(post.getTitle().trim())) {
                viewHolder.postTitle.setVisibility(View.GONE);
            } else {
                viewHolder.postTitle.setVisibility(View.VISIBLE);
                viewHolder.postTitle.setText(post.getTitle().trim());
            }
            viewHolder.postContent.setText(post.getContent().trim());
            viewHolder.postDate.setText(DateFormatter.format(post.getCreated(), viewHolder
                    .postDate.getContext()));
            // Only the visibility value "involves" shows the lock; INVISIBLE keeps its space,
            // while the pin uses GONE and collapses.
            if ("involves".equals(post.getVisible())) {
                viewHolder.lock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lock.setVisibility(View.INVISIBLE);
            }
            viewHolder.pin.setVisibility(post.isPin() ? View.VISIBLE : View.GONE);
            // Listeners are attached on every bind and read the holder's adapter position only
            // when clicked, so they follow rows that moved after binding.
            if (itemListener != null) {
                viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
                viewHolder.itemView.setOnLongClickListener(v -> onItemLongClick(viewHolder, v));
            }

        } else {
            // Only footer holders reach here, and they carry no data beyond visibility.
            holder.itemView.setVisibility(footerHidden ?
                    View.GONE : View.VISIBLE);
        }
    }

    private static Boolean isSameUser(SimpleUser simpleUser, String userId) {
        return userId.equals(simpleUser.get_id());
    }

    private void onItemClick(ViewHolder viewHolder, View v) {
        // getAdapterPosition can be -1 for a row being removed, and getPostAt returns null for it,
        // so no click is sent.
        Post post = getPostAt(viewHolder.getAdapterPosition());
        if (post != null) {
            itemListener.onPostClick(post);
        }
    }

    private boolean onItemLongClick(ViewHolder viewHolder, View v) {
        itemListener.onPostLongClick(viewHolder.getAdapterPosition());
        // Returning false reports the long click as not consumed to the view system.
        return false;
    }

    /**
     * Returns null for negative positions and for the footer index posts.size().
     */
    private Post getPostAt(int pos) {
        if (0 <= pos && pos < posts.size()) {
            return posts.get(pos);
        } else {
            return null;
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == posts.size()) {
            return TYPE_FOOT;
        }
        return TYPE_POST;
    }

    // one extra item for the load-more footer
    @Override
    public int getItemCount() {
        // An empty list reports zero items, so no footer appears alone; with 3 posts the count is
        // 4 and index 3 is the footer.
        return posts.isEmpty() ? 0 : posts.size() + 1;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
