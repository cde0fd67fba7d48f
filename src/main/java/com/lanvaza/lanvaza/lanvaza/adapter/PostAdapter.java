/*
 * Lists posts in a RecyclerView followed by one load-more footer row, keeping pinned posts ahead
 * of the others. `addPosts` appends and `setPosts` replaces; both re-sort and then notify a full
 * change. `updatePost` and `updateOrRemovePost` find a post by id. The item count is the number of
 * posts plus one footer, or zero when there are no posts. `getItemViewType` marks the last
 * position as the footer. Taps and long presses report an adapter position, not a post, to the
 * listener set through `setListener`.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtil;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {

    /**
     * A linked list, so the indexed `get` and `set` calls used below walk the list each time.
     */
    private LinkedList<Post> posts;
    /**
     * Only toggles the footer view's visibility. The footer still counts as an item while hidden.
     */
    private boolean footerHidden = false;
    private OnPostClickListener listener;

    public void setListener(OnPostClickListener listener) {
        this.listener = listener;
    }

    public PostAdapter() {
        posts = new LinkedList<>();
    }

    /**
     * Null is ignored. Posts are appended with no check by id, so a repeated post appears twice.
     */
    public void addPosts(Collection<Post> newPosts) {
        if (newPosts == null) {
            return;
        }

        this.posts.addAll(newPosts);
        sortPosts();
        notifyDataSetChanged();
    }

    /**
     * Null clears the list and still notifies, which removes the footer too, since an empty list
     * reports zero items.
     */
    public void setPosts(Collection<Post> newPosts) {
        if (newPosts == null) {
            this.posts.clear();
            notifyDataSetChanged();
            return;
        }

        this.posts.clear();
        this.posts.addAll(newPosts);
        sortPosts();
        notifyDataSetChanged();
    }

    /**
     * Counts the index while iterating until the first post whose id matches, then removes it
     * through the iterator or replaces it in place. A replaced post keeps its slot and is not
     * re-sorted. When no id matches, nothing is notified. `post` and every stored id must be
     * non-null.
     */
    public void updateOrRemovePost(Post post, boolean remove) {
        int index = 0;
        Iterator<Post> iterator = posts.iterator();
        while (iterator.hasNext()) {
            Post p = iterator.next();
            if (!p.get_id().equals(post.get_id())) {
                index++;
                continue;
            }

            if (remove) {
                iterator.remove();
                notifyDataSetChanged();
            } else {
                posts.set(index, post);
                notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * A full notify is needed so the footer row is rebound with the new visibility.
     */
    public void setFooterHidden(boolean footerHidden) {
        this.footerHidden = footerHidden;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so changes made through it skip sorting and notifications.
     */
    public List<Post> getPosts() {
        return posts;
    }

    /**
     * Null when the list is empty. After a sort, the first post is a pinned one if any post is
     * pinned.
     */
    public Post getFirstPost() {
        return posts.size() == 0 ? null : posts.getFirst();
    }

    /**
     * Null is ignored. Only the first post with a matching id is replaced and the list re-sorted.
     * The notify runs even when no id matched.
     */
    public void updatePost(Post post) {
        if (post != null) {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).get_id().equals(post.get_id())) {
                    posts.set(i, post);
                    sortPosts();
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * `Collections.sort` is stable, so posts that compare equal keep their current relative order.
     */
    public void sortPosts() {
        Collections.sort(posts, new Comparator<Post>() {
            @Override
            public int compare(Post lhs, Post rhs) {
                return comparePosts(lhs, rhs);
            }

            public int comparePosts(Post lhs, Post rhs) {
                int ret;
                if (lhs.isPin() ^ rhs.isPin()) { // one of lhs rhs is pinned
                    // The XOR is true when exactly one side is pinned. The unpinned side gets 1
                    // and sorts after the pinned one.
                    ret = !lhs.isPin() ? 1 : -1;
                } else { // same
                    if (lhs.getUpdated() == null || rhs.getUpdated() == null) {
                        // Both null gives 0. A null `updated` on the left gives -1, so a post
                        // without `updated` sorts before one that has it, and the reverse case
                        // gives 1.
                        ret = lhs.getUpdated() == null ? (rhs.getUpdated() == null ? 0 : -1) : 1;
                    } else {
                        // Negating the comparison of `created` gives newest first. `created` must
                        // be non-null here, because only `updated` was checked.
                        ret = lhs.getCreated().compareTo(rhs.getCreated()) * -1;
                    }
                }
                return ret;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a post row and any other type is the footer. This matches `getItemViewType`.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_loadmore, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder postHolder = (ViewHolder) holder;
            // Safe to index, because only position `posts.size()` is typed as the footer.
            final Post post = posts.get(position);

            SimpleUser creator = post.getCreator();

            String[] involveMembers = post.getInvolveMembers();

            // The creator's name and avatar are shown only when the creator's id appears in
            // `involveMembers`. Example: creator "a" with members ["b", "a"] shows the creator,
            // while members ["b"] shows a blank name and the default avatar. Every member id must
            // be non-null for `equals` to be called on it.
            String creatorId = creator == null? "" : creator.get_id();

            boolean isCreatorInvolve = false;
            if (StringUtil.isNotEmpty(creatorId)) {
                if (involveMembers != null && involveMembers.length > 0) {
                    for (String memberId : involveMembers) {
                        if (memberId.equals(creatorId)) {
                            isCreatorInvolve = true;
                            break;
                        }
                    }
                }
            }
            if (isCreatorInvolve) {
                postHolder.postCreatorName.setText(creator.getName());
                ImageLoader2.displayImage(creator.getAvatarUrl(), postHolder.avatar);
            } else {
                postHolder.postCreatorName.setText("");
                postHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }

            // Title and content must be non-null, because `trim` is called on them. A title made
            // only of whitespace hides the title view.
            if (TextUtils.isEmpty(post.getTitle().trim())) {
                postHolder.postTitle.setVisibility(View.GONE);
            } else {
                postHolder.postTitle.setVisibility(View.VISIBLE);
                postHolder.postTitle.setText(post.getTitle().trim());
            }
            postHolder.postContent.setText(post.getContent().trim());
            postHolder.postDate.setText(DateFormatter.format(post.getCreated(), postHolder.postDate.getContext()));
            // The lock is shown only when visibility is exactly "involves". `INVISIBLE` keeps the
            // icon's space, so row layouts line up.
            if ("involves".equals(post.getVisible())) {
                postHolder.lock.setVisibility(View.VISIBLE);
            } else {
                postHolder.lock.setVisibility(View.INVISIBLE);
            }
            postHolder.pin.setVisibility(post.isPin() ? View.VISIBLE : View.GONE);

            // The listeners are attached only if a listener exists at bind time. One set later
            // reaches rows only after they are rebound. The position is read at tap time.
            if (listener != null) {
                postHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPostClick(postHolder.getAdapterPosition());
                    }
                });
                postHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onPostLongClick(postHolder.getAdapterPosition());
                        // Returning false marks the long press as not consumed.
                        return false;
                    }
                });
            }
        } else {
            // The footer row has no data. Only its visibility follows `footerHidden`.
            holder.itemView.setVisibility(footerHidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        /* If the position is a regular post, just return 0. Otherwise return 1 */
        return (position == posts.size()) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With no posts there is no footer either. Example: 3 posts give 4 items, and position 3
        // is the footer.
        return posts.isEmpty() ? 0 : posts.size() + 1;
    }


    public interface OnPostClickListener {
        void onPostClick(int index);
        void onPostLongClick(int index);
    }

    /**
     * Inner (non-static) holder whose fields are filled by `ButterKnife.bind` through the matching
     * binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_post_creator_name)
        TextView postCreatorName;
        @BindView(R.id.item_post_title)
        TextView postTitle;
        @BindView(R.id.item_post_content)
        TextView postContent;
        @BindView(R.id.item_post_date)
        TextView postDate;
        @BindView(R.id.item_post_lock)
        ImageView lock;
        @BindView(R.id.item_post_creator_avatar)
        ImageView avatar;
        @BindView(R.id.post_pin)
        ImageView pin;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer holder binds no views. Its item view is only shown or hidden.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
