/*
 * Shows one organisation in a selection list, with a tick on the selected one, and passes a tap on
 * the row to the adapter's item listener with the row position and item. bind stores both values
 * so the click handler reports the row currently shown.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.adapter.BaseHolder;
import recycler.adapter.OnItemListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ProjectSelectItem;

import java.util.Map;

public class ProjectManagerPopHolder extends BaseHolder<ProjectSelectItem> {
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.icon_iv)
  ImageView iconIv;
  @BindView(R.id.root_fl)
  FrameLayout rootFl;

  private int position;
  private ProjectSelectItem item;

  public ProjectManagerPopHolder(View itemView, Map<String, Object> payloads) {
    super(itemView, payloads);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(int position, ProjectSelectItem item) {
    this.position = position;
    this.item = item;

    titleTv.setText(this.item.getOrganization().getName());
    // GONE rather than INVISIBLE, so unselected rows free the tick's space.
    iconIv.setVisibility(this.item.isSelected() ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.root_fl)
  public void selectOrg() {
    OnItemListener listener = getListener();
    // With no listener set, the tap is ignored.
    if (listener != null) {
      listener.onItemEvent(position, item);
    }
  }
}
