/*
 * Static data-binding adapters that layouts reach through custom attribute names. Each one applies
 * a bound value to a view, either directly or by handing the view and URL to the shared loader
 * from ImageLoaderFactory.getInstance(). The member adapter forwards data only when the
 * RecyclerView already holds a NodeMemberAdapter, so that adapter must be attached before binding
 * runs.
 */
package app.binding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.model.NodeMember;

import java.util.ArrayList;
import java.util.List;

import app.image2.ImageLoaderFactory;
import member.NodeMemberAdapter;

public final class BindingAdapters {

  @BindingAdapter(value = {"bitmap"})
  public static void setBitmap(ImageView imageView, Bitmap bitmap) {
    // A null bitmap returns early, so the view keeps whatever image it showed before instead of
    // being cleared.
    if (bitmap == null) {
      return;
    }

    imageView.setImageBitmap(bitmap);
  }

  @BindingAdapter(value = {"setVisibility"})
  public static void setVisible(View view, boolean visible) {
    // False maps to GONE, not INVISIBLE, so a hidden view also gives up its layout space.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @BindingAdapter(value = {"circleImg"})
  public static void loadCircleImage(ImageView imageView, String imageUrl) {
    ImageLoaderFactory.getInstance().loadCircle(imageView, imageUrl);
  }

  @BindingAdapter(value = {"img"})
  public static void loadImage(ImageView imageView, String imageUrl) {
    ImageLoaderFactory.getInstance().load(imageView, imageUrl);
  }

  @BindingAdapter(value = {"roundedImg"})
  public static void loadRoundedImage(ImageView imageView, String imageUrl) {
    ImageLoaderFactory.getInstance().loadRounded(imageView, imageUrl);
  }

  @BindingAdapter(value = {"collaboratorNodeMembers"})
  public static void setCollaboratorMembers(RecyclerView recyclerView, List<NodeMember> nodeMembers) {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // Any other adapter, or none, is left untouched. The list is copied, and a null list
    // is shown as an empty one.
    if (adapter instanceof NodeMemberAdapter) {
      ((NodeMemberAdapter) adapter).setData(nodeMembers == null
          ? new ArrayList<NodeMember>() : new ArrayList<NodeMember>(nodeMembers));
    }
  }


}
