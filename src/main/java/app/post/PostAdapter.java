/*
 * Shows a sorted list of posts in a RecyclerView, followed by one footer row whose visibility is
 * switched by setFooterHidden. getItemViewType and getItemCount reserve the extra position
 * posts.size() for the footer, and onBindViewHolder fills each post row from the Post at the same
 * index. setPosts and addPosts re-sort the list, and updatePost re-sorts when it finds a match;
 * then all rows are refreshed with notifyDataSetChanged. Clicks and long-clicks on post rows go to
 * a PostActionListener, which must be set before rows are bound for the handlers to be attached.
 */
package app.post;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;

import app.common.ImageUtils;
import app.util.DateFormatUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter {

    /**
     * Read only when the footer row is bound, so it takes effect through the full refresh in
     * setFooterHidden.
     */
    private boolean footerHidden = false;
    /**
     * Kept in sortPosts order: pinned first, then posts without a created time, then newest first.
     */
    private LinkedList<Post> posts = new LinkedList<>();
    /**
     * May be null; onBindViewHolder then attaches no click handlers.
     */
    private PostActionListener listener;

    public PostAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a post row; any other type, in practice 1 from getItemViewType, is the footer.
        if (viewType == 0) {
            return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_cardview, parent, false));
        }
        return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            PostViewHolder viewHolder = (PostViewHolder) holder;
            Post post = posts.get(position);
            SimpleUser creator = post.getCreator();
            String[] involveMembers = post.getInvolveMembers();
            // The creator's name and avatar appear only when the creator's id is among
            // involveMembers. The else branch resets both views, which is needed because recycled
            // rows would otherwise keep the previous post's creator.
            if (creator != null && involveMembers != null && IterableKt.any(Arrays.asList(involveMembers), id -> isCreator(creator, id))) {
                viewHolder.creatorName.setText(creator.getName());
                ImageUtils.showImage(creator.getAvatarUrl(), viewHolder.avatarImage);
            } else {
                viewHolder.creatorName.setText("");
                viewHolder.avatarImage.setImageResource(R.drawable.ic_avatar_large);
            }
            // Trimming before the emptiness test means a whitespace-only title hides the view;
            // GONE also removes its space. getTitle and getContent are dereferenced directly, so
            // neither may be null.
            if (TextUtils.isEmpty(post.getTitle().trim())) {
                viewHolder.titleText.setVisibility(View.GONE);
            } else {
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setText(post.getTitle().trim());
            }
            viewHolder.contentText.setText(post.getContent().trim());
            viewHolder.timeText.setText(DateFormatUtils.formatRelativeDay(post.getCreated(), viewHolder.timeText.getContext()));
            if ("involves".equals(post.getVisible())) {
                viewHolder.involvedIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so the row layout does not shift between
                // visibility modes.
                viewHolder.involvedIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.pinIcon.setVisibility(post.isPin() ? View.VISIBLE : View.GONE);

            // Handlers capture the holder, not the bound position, and read the adapter position
            // at click time, so they stay correct after items move.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener((v) -> onItemClick(viewHolder, v));
                viewHolder.itemView.setOnLongClickListener((v) -> onItemLongClick(viewHolder, v));
            }

            return;
        }

        // Only footer holders reach this line; post holders return above.
        holder.itemView.setVisibility(footerHidden ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 posts, positions 0 to 2 are type 0 and position 3 is the footer, type 1.
        if (position == posts.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no footer, which the fragment treats as empty; 3 posts
        // give 4 rows.
        return posts.isEmpty() ? 0 : posts.size() + 1;
    }

    public void setListener(PostActionListener listener) {
        this.listener = listener;
    }

    public void setFooterHidden(boolean isHidden) {
        this.footerHidden = isHidden;
        notifyDataSetChanged();
    }

    /**
     * Matches by _id and replaces only the first match, then re-sorts because pin or created time
     * may have changed. An unknown post is not added, but the views are still refreshed.
     */
    public void updatePost(Post post) {
        if (post == null) {
            return;
        }
        for (int i = 0; i < posts.size(); i++) {
            Post post2 = posts.get(i);
            if (post2.get_id().equals(post.get_id())) {
                posts.set(i, post);
                sortPosts();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null collection empties the list. Otherwise the old contents are replaced by the given
     * elements in sorted order.
     */
    public void setPosts(Collection<Post> postList) {
        if (postList == null) {
            posts.clear();
            notifyDataSetChanged();
            return;
        }
        posts.clear();
        posts.addAll(postList);
        sortPosts();
        notifyDataSetChanged();
    }

    /**
     * The iterator walk counts the current index in i. On the first id match the element is either
     * removed through the iterator or replaced with set(i, p), and the loop ends at once. The list
     * is not re-sorted, and without a match nothing is refreshed.
     */
    public void removeOrReplacePost(Post p, boolean remove) {
        int i = 0;
        Iterator<Post> it = posts.iterator();
        while (true) {
            if (it.hasNext()) {
                if (!it.next().get_id().equals(p.get_id())) {
                    i++;
                } else if (remove) {
                    it.remove();
                    notifyDataSetChanged();
                    break;
                } else {
                    posts.set(i, p);
                    notifyDataSetChanged();
                    break;
                }
            } else {
                break;
            }
        }
    }

    // 设置置顶贴在前面
    public void sortPosts() {
        // Within the same pin state, a post with no created time sorts before one that has it, and
        // the rest go newest first. Example: pinned old, unpinned without time, unpinned new,
        // unpinned old.
        Collections.sort(posts, new Comparator<Post>() {
            @Override
            public int compare(Post o1, Post o2) {
                if (o1.isPin() != o2.isPin()) {
                    if (o1.isPin()) {
                        return -1;
                    }
                    return 1;
                } else if (o1.getCreated() == null || o2.getCreated() == null) {
                    // Example: o1 without time and o2 with time gives -1, so o1 comes first; two
                    // missing times compare equal.
                    return o1.getCreated() == null ? (o2.getCreated() == null ? 0 : -1) : 1;
                }
                // Negating compareTo turns ascending into descending, so later created times come
                // first.
                return -1 * o1.getCreated().compareTo(o2.getCreated());
            }
        });
    }

    /**
     * Appends without checking ids, so an overlapping page can show a post twice. Sorting the
     * whole list can place new items among earlier ones.
     */
    public void addPosts(final Collection<Post> postList) {
        if (postList == null) {
            return;
        }
        posts.addAll(postList);
        sortPosts();
        notifyDataSetChanged();
    }

    // 打开对应的详情页
    private void onItemClick(PostViewHolder viewHolder, View v) {
        // getAdapterPosition can be -1 during layout changes; getPostAt then returns null and the
        // click is ignored.
        Post post = getPostAt(viewHolder.getAdapterPosition());
        if (post != null) {
            listener.onPostOpened(post);
        }
    }

    // 长按显示List的下拉菜单
    private boolean onItemLongClick(PostViewHolder viewHolder, View v) {
        // Forwards the holder's current adapter position, which tracks moves since binding; it is
        // not range-checked here.
        listener.onShowMenu(viewHolder.getAdapterPosition());
        return false;
    }

    @Nullable
    private Post getPostAt(int position) {
        // Also rejects -1 and the footer index posts.size().
        if (position >= 0 && position < posts.size()) {
            return posts.get(position);
        }
        return null;
    }

    /**
     * Gives the top post in sort order, or null when empty; the fragment uses null to show its
     * empty view.
     */
    public Post getFirstPost() {
        if (posts.size() == 0) {
            return null;
        }
        return posts.getFirst();
    }

    /**
     * Returns the live internal list, so changes made through it skip sorting and notification.
     */
    public List<Post> getPosts() {
        return posts;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static Boolean isCreator(SimpleUser user, String id) {
        return id.equals(user.get_id());
    }

    /**
     * Looks the row views up once per inflation, so binding does not search the view tree again.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        TextView creatorName;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        ImageView involvedIcon;
        ImageView avatarImage;
        ImageView pinIcon;

        public PostViewHolder(View itemView) {
            super(itemView);
            this.creatorName = (TextView) itemView.findViewById(R.id.creator_name);
            this.titleText = (TextView) itemView.findViewById(R.id.title_text);
            this.contentText = (TextView) itemView.findViewById(R.id.content_text);
            this.timeText = (TextView) itemView.findViewById(R.id.time_text);
            this.involvedIcon = (ImageView) itemView.findViewById(R.id.involved_icon);
            this.avatarImage = (ImageView) itemView.findViewById(R.id.avatar_image);
            this.pinIcon = (ImageView) itemView.findViewById(R.id.pin_icon);
        }
    }

    /**
     * 监听返回点击Post，Post菜单
     */
    public interface PostActionListener {
        /**
         * Called only with a post found inside the list bounds.
         */
        void onPostOpened(@NonNull Post post);

        /**
         * Receives the unchecked adapter position from a long click.
         */
        void onShowMenu(int position);
    }
}
