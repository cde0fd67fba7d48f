/*
 * Stand-in for the flexible divider library (com.yqritc:recyclerview-flexibledivider), which no
 * registry reachable here serves. Written from the app's calls: a list divider drawn with a colour
 * or drawable (fixed, or chosen per position by a DrawableProvider), a thickness, an optional
 * per-position visibility rule and an optional last divider.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;

    /** Decides, per adapter position, whether the divider after that item is left out. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /** Chooses the divider drawable for each adapter position. */
    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    protected final Drawable drawable;
    protected final DrawableProvider drawableProvider;
    protected final int size;
    protected final VisibilityProvider visibilityProvider;
    protected final boolean showLastDivider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        this.drawable = builder.drawable != null ? builder.drawable : new ColorDrawable(builder.color);
        this.size = builder.size >= 0 ? builder.size
                : (builder.drawable != null && builder.drawable.getIntrinsicHeight() > 0
                ? builder.drawable.getIntrinsicHeight() : DEFAULT_SIZE);
        this.visibilityProvider = builder.visibilityProvider;
        this.drawableProvider = builder.drawableProvider;
        this.showLastDivider = builder.showLastDivider;
    }

    protected boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (!showLastDivider && position >= count - 1) return false;
        return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
    }

    /** Bounds of the divider below or beside the given child. */
    protected abstract Rect getDividerBound(View child, RecyclerView parent);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, position, parent);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) continue;
            Drawable d = drawableProvider != null ? drawableProvider.drawableProvider(position, parent) : drawable;
            if (d == null) continue;
            d.setBounds(getDividerBound(child, parent));
            d.draw(c);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        protected final Resources resources;
        /**
         * This stub falls back to a fixed light grey when neither a colour nor a drawable is set,
         * unlike the library, which then uses the theme's list divider drawable.
         */
        private int color = 0xFFDDDDDD;
        private Drawable drawable;
        private int size = -1;
        private VisibilityProvider visibilityProvider;
        private DrawableProvider drawableProvider;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T drawable(Drawable drawable) {
            this.drawable = drawable;
            return (T) this;
        }

        public T drawable(int drawableId) {
            return drawable(ContextCompat.getDrawable(context, drawableId));
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            return size(resources.getDimensionPixelSize(sizeId));
        }

        public T visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return (T) this;
        }

        public T drawableProvider(DrawableProvider provider) {
            this.drawableProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            this.showLastDivider = true;
            return (T) this;
        }
    }
}
