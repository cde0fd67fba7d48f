/*
 * Fills one favorite row. setFavorite stores the item, sets bit 0x1 and requests a rebind;
 * executeBindings then copies the summary text, the title and the workspace name into three
 * TextViews, and hides the summary view when that text is empty. invalidateAll uses bit 0x2, and
 * both bits fall in the same mask, so either one rewrites every view. The Favorite itself is not
 * observed, so edits to its fields show only after setFavorite or invalidateAll is called again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Favorite;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.utils.ValidationUtils;

import app.config.BindingIds;

public class FavoriteItemBindingImpl extends FavoriteItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 4 to 6 hold views that have ids but no expressions; they are only passed to the
        // base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.node_iv, 4);
        sViewsWithIds.put(R.id.thumbnail_container_layout, 5);
        sViewsWithIds.put(R.id.time_tag_tv, 6);
    }

    public FavoriteItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FavoriteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]             // nodeIv
                , (TextView) bindings[2]           // titleText
                , (TextView) bindings[1]     // subtitleText
                , (ConstraintLayout) bindings[0]             // itemRoot
                , (LinearLayout) bindings[5]    // thumbnailContainerLayout
                 , (TextView) bindings[6]       // timeTagTv
                 , (TextView) bindings[3] );         // dateText


        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.itemRoot.setTag(null);
        this.dateText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void setFavorite(@Nullable Favorite favorite) {
        this.favorite = favorite;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(BindingIds.favorite);
        super.requestRebind();
    }

    /**
     * 当绑定关系发生变化时会多次调用该方法
     * 每次调用都会重新对视图进行绑定
     */
    @Override
    protected void executeBindings() {
        String favoriteTeamName; // .
        long flag; // .
        boolean visibility; // .
        String summaryDesc = null; // .
        String title; // .

        // 线程安全
        synchronized (this) {
            flag = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The favorite is read once into a local, so one pass works on a single object even if
        // setFavorite runs meanwhile.
        Favorite currentFavorite = this.favorite;

        // 处理变化
        long dirtyFlags = flag & 3L;
        // The mask 3 is 0x1 | 0x2, so a new favorite and a full invalidation both lead to the same
        // full recompute.
        if (dirtyFlags != 0L) {
            // compute
            SummaryModel summary;
            // A null favorite leaves all three texts null, and a null summary leaves only the
            // description null.
            if (currentFavorite != null) {
                favoriteTeamName = currentFavorite.workspaceName; // .
                title = currentFavorite.title; // .
                summary = currentFavorite.summary;
            } else {
                favoriteTeamName = null;
                title = null;
                summary = null;
            }

            if (summary != null) {
                summaryDesc = summary.desc; // .
            }

            // The summary view is shown only when ValidationUtils.isEmpty returns false for the
            // description.
            visibility = !ValidationUtils.isEmpty(summaryDesc);
        } else {
            visibility = false;
            favoriteTeamName = null;
            title = null;
        }

        // 更新视图
        if (dirtyFlags != 0L) {
            // titleText receives the summary description rather than the title, subtitleText gets
            // the title, and dateText gets the workspace name.
            TextViewBindingAdapter.setText(this.titleText, summaryDesc);
            BindingAdapters.setVisible(this.titleText, visibility); // 设置可视属性
            TextViewBindingAdapter.setText(this.subtitleText, title); // .
            TextViewBindingAdapter.setText(this.dateText, favoriteTeamName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies in mask 3, so the pass scheduled here rewrites every bound view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only the favorite id is accepted; any other id returns false.
        if (BindingIds.favorite == variableId) {
            setFavorite((Favorite) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
