package app.common;

import androidx.annotation.DrawableRes;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Share;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class IconResolver {

  /**
   * share must be non-null.
   */
  public static @DrawableRes int getShareIcon(Share share) {
    return getFileTypeIcon(share.getType());
  }

  /**
   * Only four types have their own icon; any other value, null included, gets the default file
   * icon.
   */
  public static @DrawableRes int getFileTypeIcon(String fileType) {
    int iconId;

    if ("task".equals(fileType)) {
      iconId = 2131232351;
    } else if ("event".equals(fileType)) {
      iconId = 2131232349;
    } else if ("post".equals(fileType)) {
      iconId = 2131232350;
    } else if ("entry".equals(fileType)) {
      iconId = 2131232348;
    } else {
      iconId = FileTypeView.FileType.DEFAULT.getsRes();
    }

    return iconId;
  }

  public static @DrawableRes int getCollectionIcon(Collection collection) {
    @DrawableRes int iconId;
    // flag picks the "involves" variant; every colour has a pair.
    boolean flag = "involves".equals(collection.getVisible());

    // This pair stays when the colour is null or unlisted; orange and yellow share one pair.
    iconId = flag ? 2131231499 : 2131231498;

    String color = collection.getColor();
    if ("red".equals(color)) {
      iconId = flag ? 2131231505 : 2131231504;
    } else if ("green".equals(color)) {
      iconId = flag ? 2131231497 : 2131231496;
    } else if ("blue".equals(color)) {
      iconId = flag ? 2131231494 : 2131231493;
    } else if ("orange".equals(color) || "yellow".equals(color)) {
      iconId = flag ? 2131231501 : 2131231500;
    } else if ("purple".equals(color)) {
      iconId = flag ? 2131231503 : 2131231502;
    }

    return iconId;
  }
}
