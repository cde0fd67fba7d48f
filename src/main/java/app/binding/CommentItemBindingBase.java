/*
 * Holds the views of one discussion comment row as final fields, set once by the constructor, plus
 * the comment variable that the row binds. A generated subclass implements setComment. getComment
 * only returns the field, so it is null until a comment is stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.lanvaza.thoughts.model.Discussion.Comment;

/**
 * Views of a discussion comment row, and its comment variable.
 */
public abstract class CommentItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView recalledTv;
    @NonNull
    public final TextView timeTagTv;

    /**
     * Written only by the subclass's setComment; getComment returns it unchanged, and it is null
     * before the first set.
     */
    @Bindable
    protected Comment comment;

    /**
     * The subclass finds the views before calling this constructor. localFieldCount goes straight
     * to ViewDataBinding and counts the observable fields the subclass watches.
     */
    protected CommentItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView avatarIv, RelativeLayout contentLayout, TextView contentTv, TextView nameTv, TextView recalledTv, TextView timeTagTv) {
        super(bindingComponent, root, localFieldCount);
        this.avatarIv = avatarIv;
        this.contentLayout = contentLayout;
        this.contentTv = contentTv;
        this.nameTv = nameTv;
        this.recalledTv = recalledTv;
        this.timeTagTv = timeTagTv;
    }

    /**
     * Accepts null, so a recycled row can be cleared.
     */
    public abstract void setComment(@Nullable Comment comment);

    @Nullable
    public Comment getComment() {
        return comment;
    }
}
