/*
 * Looks up the four views of a feature item row by id and stores them in the holder's fields, then
 * clears them again on unbind. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.lanvaza.lanvaza.relate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RelateFeatureItemHolder_ViewBinding<T extends RelateFeatureItemHolder> implements Unbinder {
  protected T target;

  public RelateFeatureItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The findRequired lookups throw if the id is missing or the view has another type, so a
    // layout mismatch fails as soon as the row is bound.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.selectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'selectCb'", CheckBox.class);
    target.itemLayout = Utils.findRequiredView(source, R.id.layout_item, "field 'itemLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.titleTv = null;
    target.selectCb = null;
    target.itemLayout = null;

    this.target = null;
  }
}
