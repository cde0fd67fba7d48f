/*
 * Shows a grid of image thumbnails and tracks which ones are selected through each model's status
 * flag. setItems copies the given list in, onBindViewHolder loads each thumbnail from a local file
 * and sets the check mark from status, and clicks are forwarded by position to an
 * OnItemClickListener2, which may call toggleSelection. getSelectedItems and clearSelection read
 * and reset the same flags.
 */
package image.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvaza.lanvaza.imageselector.ImageMediaModel;

import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<ImageMediaModel> images = new ArrayList<>();
  private OnItemClickListener2 listener;
  private DisplayImageOptions options;
  private static class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;
    ImageView checkBox;

    public ImageViewHolder(View itemView) {
      super(itemView);
      this.thumbnail = itemView.findViewById(R.id.image);
      this.checkBox = itemView.findViewById(R.id.check_view_922);
    }
  }
  public interface OnItemClickListener2 {
    void onItemClick(int position);
  }

  public ImageGridAdapter(Context context) {
    this.context = context;
    options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
  }
  private void onItemClicked(int position, View view) {
    listener.onItemClick(position);
  }
  @Override
  public int getItemCount() {
    return images.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
    ImageMediaModel m = getItem(position);
    if(m != null) {
      String thumbnail = m.thumbPath;
      if(thumbnail == null) {
        thumbnail = m.url;
      }
      ImageLoader2.with(imageViewHolder.thumbnail).load("file://" + thumbnail).into(imageViewHolder.thumbnail) ;
      // The listener captures the bind-time position, so a row has to be rebound after items move
      // for clicks to report the right index.
      imageViewHolder.thumbnail.setOnClickListener(view -> onItemClicked(position, view));
      imageViewHolder.checkBox.setSelected(m.status);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_media_pictures, parent, false)) ;
  }
  public void clearSelection() {
    // Only rows whose flag actually changes are redrawn.
    for (int i = 0; i < images.size(); i++) {
      ImageMediaModel m = images.get(i);
      if ((m.status)) {
        m.status = false;
        notifyItemChanged(i);
      }
    }
  }

  public ImageMediaModel getItem(int position) {
    // Out-of-range positions return null instead of throwing; onBindViewHolder and toggleSelection
    // both check for that.
    if (position >= 0 && position < images.size()) {
      return images.get(position);
    }
    return null;
  }

  public List<ImageMediaModel> getSelectedItems() {
    List<ImageMediaModel> selected = new ArrayList<ImageMediaModel>();
    for (ImageMediaModel img : images) {
      if (img.status) {
        selected.add(img);
      }
    }
    return selected;
  }

  public void setItems(List<ImageMediaModel> images) {
    // The adapter keeps its own list, so later changes to the caller's list do not show up. The
    // models themselves are shared, so status changes are seen by both.
    this.images.clear();
    this.images.addAll(images);
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener2 listener) {
    this.listener = listener;
  }

  public void toggleSelection(int position) {
    ImageMediaModel image = getItem(position);
    if (image != null) {
      image.status = !image.status;
      notifyItemChanged(position);
    }
  }
}
