/*
 * Backs a three-column image picker grid, optionally led by a camera cell at position 0. When that
 * header is on, adapter positions are shifted by one, and getItem, getCount and getItemViewType
 * all apply the same offset, while getView asks getItem for each model. Media cells reuse views
 * through a ViewHolder kept in the view tag and load the image with Glide. They also forward
 * check-mark taps, with the adapter position, to an ImageItemCheckListener. toggleSelected flips a
 * model's status by adapter position.
 */
package com.lanvaza.lanvaza.imageselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mobile.auth.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.bumptech.glide.Glide;
import app.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorAdapter extends BaseAdapter {

    private List<ImageMediaModel> items = new ArrayList<>();
    private Context context;
    private ColorDrawable placeholderDrawable = new ColorDrawable(Color.rgb(170, 170, 168));
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(placeholderDrawable).showImageOnFail(placeholderDrawable).build();

    /**
     * When true there is no camera cell and adapter positions equal list indices.
     */
    private boolean noHeader;
    /**
     * When true, media cells hide the check view and get no check click listener.
     */
    private boolean hideCheckBox;

    private LayoutInflater inflater;
    private ImageItemCheckListener listener;

    public ImageSelectorAdapter(Context context, boolean noHeader, boolean hideCheckBox) {
        this.context = context;
        this.noHeader = noHeader;
        this.hideCheckBox = hideCheckBox;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reuses the holder cached in the view's tag, creating and caching one the first time a view
     * has none.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * setOnCheckListener must have been called before any check view is tapped, since listener is
     * used without a null check.
     */
    private void onCheckClick(final int position, View view) {
        listener.onCheck(view, position);
    }

    /**
     * Takes an adapter position, not a list index; the header position and out-of-range positions
     * map to null and are ignored. Only the model changes; the cell shows the new state on its
     * next getView.
     */
    public void toggleSelected(int position) {
        final ImageMediaModel ImageMediaModel = getItem(position);
        if (ImageMediaModel != null) {
            ImageMediaModel.status = !ImageMediaModel.status;
        }
    }

    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * With the header, position 1 maps to items index 0 and position 0 maps to -1, which returns
     * null; without it positions map straight through.
     */
    @Override
    public ImageMediaModel getItem(int position) {
        // the first position holds the header unless it is disabled
        if (!noHeader) {
            position--;
        }
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list don't
     * show until setData is called again.
     */
    public void setData(List<ImageMediaModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnCheckListener(ImageItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With the header, 5 models give a count of 6.
        return noHeader ? items.size() : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the camera header and type 1 a media cell; the count of 2 lets the list
        // recycle each type separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (noHeader) return 1;
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int screenWidth = DensityUtil.getScreenWidth(context);
        int itemViewType = getItemViewType(position);
        // The header is inflated fresh on every call and convertView is ignored for it.
        if (itemViewType == 0) {
            convertView = inflater.inflate(R.layout.grid_select_image_camera, parent, false);
            View photoButton = convertView.findViewById(R.id.photo_button);
            // A third of the screen width gives a square cell; on a 1080-pixel-wide screen each
            // side is 360.
            int photoWidth = screenWidth / 3;
            setViewSize(photoButton, photoWidth, photoWidth);
        } else {
            // Recycled media views keep their layout and holder, so only new ones are inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_select_image_media, parent, false);
            }
            ViewHolder holder = getViewHolder(convertView);
            int itemWidth = screenWidth / 3;
            setViewSize(holder.imageView, itemWidth, itemWidth);
            ImageMediaModel item = getItem(position);
            if (item != null) {
                // Prefers the thumbnail path and falls back to the full image path when none is
                // set.
                String path = item.thumbPath != null ? item.thumbPath : item.url;
                Glide.with(context).load(Uri.fromFile(new File(path))).into(holder.imageView);
                if (hideCheckBox) {
                    holder.checkView.setVisibility(View.GONE);
                } else {
                    holder.checkView.setSelected(item.status);
                    // The listener is replaced on every bind so a recycled view reports its
                    // current position.
                    holder.checkView.setOnClickListener(v -> onCheckClick(position, v));
                }
            }
        }

        return convertView;
    }

    public interface ImageItemCheckListener {
        void onCheck(View checkView, int position);
    }

    private static class ViewHolder {
        ImageView imageView;
        ImageView checkView;

        public ViewHolder(View convertView) {
            imageView = convertView.findViewById(R.id.image);
            checkView = convertView.findViewById(R.id.check_view_922);
        }
    }
}
