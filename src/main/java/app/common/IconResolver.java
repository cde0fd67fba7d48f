/*
 * Maps object types and collection settings to drawable resource ids. Share icons reuse the type
 * mapping. Collection icons pick a pair of drawables per color and take one of the two depending
 * on whether the collection's visibility is "involves".
 */
package app.common;

import androidx.annotation.DrawableRes;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Share;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class IconResolver {

  public static @DrawableRes int getShareIcon(Share share) {
    return getFileTypeIcon(share.getType());
  }

  public static @DrawableRes int getFileTypeIcon(String fileType) {
    int iconId;

    // Calling equals on the literal keeps a null type safe. A null or unknown type falls through
    // to FileTypeView's default icon.
    if ("task".equals(fileType)) {
      iconId = R.drawable.ic_icon_resolver_65f;
    } else if ("event".equals(fileType)) {
      iconId = R.drawable.ic_icon_resolver_65d;
    } else if ("post".equals(fileType)) {
      iconId = R.drawable.ic_icon_resolver_65e;
    } else if ("entry".equals(fileType)) {
      iconId = R.drawable.ic_icon_resolver_65c;
    } else {
      iconId = FileTypeView.FileType.DEFAULT.getsRes();
    }

    return iconId;
  }

  public static @DrawableRes int getCollectionIcon(Collection collection) {
    @DrawableRes int iconId;
    boolean flag = "involves".equals(collection.getVisible());

    // This default pair stays in place when the color is null or not one of those listed below.
    iconId = flag ? R.drawable.ic_icon_resolver_30b : R.drawable.ic_icon_resolver_30a;

    String color = collection.getColor();
    if ("red".equals(color)) {
      iconId = flag ? R.drawable.ic_icon_resolver_311 : R.drawable.ic_icon_resolver_310;
    } else if ("green".equals(color)) {
      iconId = flag ? R.drawable.ic_icon_resolver_309 : R.drawable.ic_icon_resolver_308;
    } else if ("blue".equals(color)) {
      iconId = flag ? R.drawable.ic_icon_resolver_306 : R.drawable.ic_icon_resolver_305;
    } else if ("orange".equals(color) || "yellow".equals(color)) {
      iconId = flag ? R.drawable.ic_icon_resolver_30d : R.drawable.ic_icon_resolver_30c;
    } else if ("purple".equals(color)) {
      iconId = flag ? R.drawable.ic_icon_resolver_30f : R.drawable.ic_icon_resolver_30e;
    }

    return iconId;
  }
}
