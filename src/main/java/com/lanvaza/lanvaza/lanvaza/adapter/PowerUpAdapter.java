/*
 * Feeds a RecyclerView with a fixed top row followed by the power-up list. SectionItem entries
 * become section headers, and other entries become rows with an icon, a name, an opened mark and
 * an organization badge. Adapter position p maps to list index p-1, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on that offset. Names and icons come from two
 * lookups keyed on the power-up name, with the PowerUp's localized title as the fallback name.
 * setPowerUps replaces the list wholesale, and the context supplies layouts, strings and the
 * locale check.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.utils.BadgeHelper;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.PowerUp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.SectionItem;

import java.util.ArrayList;
import java.util.List;

public class PowerUpAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own list and setPowerUps copies the entries into it. Adding to or
     * removing from the caller's list afterwards has no effect here.
     */
    private List<PowerUp> powerUps;
    private Context context;

    public PowerUpAdapter(Context context) {
        this.context = context;
        this.powerUps = new ArrayList<>();
    }

    public void setPowerUps(List<PowerUp> powerUpsContent) {
        // A null or empty list is ignored. The earlier entries stay on screen and no refresh is
        // posted, so this method cannot empty the list.
        if (powerUpsContent == null || powerUpsContent.size() == 0) {
            return;
        }
        powerUps.clear();
        powerUps.addAll(powerUpsContent);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the top row at position 0. With three power-ups the count is 4, and
        // an empty list still shows the top row.
        return powerUps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with [SectionItem, A]: position 0 is TOP, position 1 reads index 0 and gives
        // TITLE, and position 2 reads index 1 and gives ITEM.
        if (position == 0) return ViewType.TOP;
        else {
            if (powerUps.get(position - 1) instanceof SectionItem) return ViewType.TITLE;
            else
                return ViewType.ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields TITLE, ITEM or TOP, so for each of those values the switch
        // replaces this null with a holder.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ViewType.TITLE:
                // Rows are inflated with attachToRoot false, so RecyclerView attaches them itself
                // while their layout params still come from parent.
                viewHolder = new PowerUpAdapter.ViewHolderTitle(LayoutInflater.from(context).inflate(R.layout.item_power_up_title, parent, false));
                break;
            case ViewType.ITEM:
                viewHolder = new PowerUpAdapter.ViewHolderItem(LayoutInflater.from(context).inflate(R.layout.item_power_up, parent, false));
                break;
            case ViewType.TOP:
                viewHolder = new PowerUpAdapter.TopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_power_up_top, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A TopViewHolder matches neither branch, so the top row keeps whatever its layout shows.
        if (holder instanceof PowerUpAdapter.ViewHolderTitle) {
            // The cast holds because TITLE holders exist only for SectionItem entries, and both
            // methods use the same position-1 index.
            SectionItem sectionItem = (SectionItem) powerUps.get(position - 1);
            // A section other than the two known keys gets an empty title rather than the raw key.
            String title = "";
            if ("navigation_application".equals(sectionItem.getSection())) {
                title = context.getResources().getString(R.string.navigation_application);
            } else if ("integration_application".equals(sectionItem.getSection())) {
                title = context.getResources().getString(R.string.integration_application);
            }
            ((PowerUpAdapter.ViewHolderTitle) holder).powerUpTitle.setText(title);
        } else if (holder instanceof PowerUpAdapter.ViewHolderItem) {
            PowerUpAdapter.ViewHolderItem holderItem = (PowerUpAdapter.ViewHolderItem) holder;
            PowerUp powerUp = powerUps.get(position - 1);
            holderItem.powerUpLogo.setImageResource(getPowerUpIcon(powerUp));
            // When there is no label, the PowerUp's own title is shown: its Chinese text under a
            // Chinese locale, its English text otherwise.
            String label = getPowerUpLabel(powerUp);
            if (StringUtils.isNotEmpty(label)) {
                holderItem.powerUpName.setText(label);
            } else {
                if (BadgeHelper.isChineseLocale(context)) {
                    holderItem.powerUpName.setText(powerUp.getTitle().getZh());
                } else {
                    holderItem.powerUpName.setText(powerUp.getTitle().getEn());
                }
            }
            // Views are recycled, so both flags are set to VISIBLE or GONE on every bind. Setting
            // only one state would leave a stale mark from an earlier row.
            holderItem.isOpened.setVisibility(powerUp.isOpend() ? View.VISIBLE : View.GONE);
            // Only type 2 shows organization_layout; any other type hides it.
            holderItem.isOrganization.setVisibility(powerUp.getType() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holder for position 0. It binds no views, and onBindViewHolder leaves it untouched.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.power_up_title)
        TextView powerUpTitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            // ButterKnife.bind fills powerUpTitle through the matching ViewBinding class. The
            // field is package-private because that binding writes it directly.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.item_power_up_logo)
        RoundedImageView powerUpLogo;
        @BindView(R.id.item_power_up_name)
        TextView powerUpName;
        @BindView(R.id.is_checked)
        ImageView isOpened;
        //是否为企业版powerup
        @BindView(R.id.organization_layout)
        View isOrganization;

        public ViewHolderItem(View itemView) {
            super(itemView);
            // Fills the four @BindView fields. A missing id in item_power_up fails here, when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps the power-up name to a localized label by exact, case-sensitive equals. Names outside
     * this table, such as "jinshuju" or "customfields", return null.
     */
    private String getPowerUpLabel(PowerUp powerUp) {
        if ("tasks".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.tasks);
        } else if ("posts".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.posts);
        } else if ("events".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.events);
        } else if ("works".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.files);
        } else if ("bookkeeping".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.entries);
        } else if ("preciseDate".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.precise_date);
        } else if ("markdown".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.markdown);
        } else if ("shimo".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.shimo);
        } else if ("yiqixie".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.yiqixie);
        } else if ("appearin".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.appearin);
        } else if ("weibo".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.weibo);
        } else if ("evernote".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.evernote);
        } else if ("github".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.github);
        } else if ("processon".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.processon);
        } else if ("tasklist".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.tasklist);
        } else if ("groupchat".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.group_chat);
        } else if ("startDate".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.power_up_task_start_date);
        } else if ("yinxiang".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.yinxiangbiji);
        } else if ("zoomus".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.zoom);
        } else if ("analytics".equals(powerUp.getName())) {
            return context.getResources().getString(R.string.analytics);
        }
        return null;
    }

    /**
     * Uses the same exact-name matching as getPowerUpLabel over a larger table. A name found
     * nowhere yields 0, which onBindViewHolder passes to setImageResource as the resource id.
     */
    private int getPowerUpIcon(PowerUp powerUp) {
        if ("tasks".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_task;
        } else if ("posts".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_post;
        } else if ("events".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_event;
        } else if ("works".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_work;
        } else if ("bookkeeping".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_entry;
        } else if ("preciseDate".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_precisedate;
        } else if ("markdown".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_markdown;
        } else if ("shimo".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_shimo;
        } else if ("yiqixie".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_yiqixie;
        } else if ("appearin".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_appearin;
        } else if ("weibo".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_weibo;
        } else if ("evernote".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_evernote;
        } else if ("github".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_github;
        } else if ("processon".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_processon;
        } else if ("tasklist".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_tasklist;
        } else if ("groupchat".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_groupchat;
        } else if ("startDate".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_task_start;
        } else if ("yinxiang".equals(powerUp.getName())) {
            // shares the Evernote icon
            return R.drawable.ic_power_up_evernote;
        } else if ("jinshuju".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_jinshuju;
        } else if ("customfields".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_custom_field;
        } else if ("taskUniqueId".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_task_id;
        } else if ("timeView".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_time_view;
        } else if ("worktimes".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_work_log;
        } else if ("zoomus".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_video;
        } else if ("storyPoint".equals(powerUp.getName())) {
            return R.drawable.icon_power_up_story_point;
        } else if ("taskProgress".equals(powerUp.getName())) {
            return R.drawable.icon_power_up_progress;
        } else if ("analytics".equals(powerUp.getName())) {
            return R.drawable.ic_power_up_analytics;
        }
        return 0;
    }

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder. The values only need to be
     * distinct.
     */
    private class ViewType {
        private static final int TITLE = 0;
        private static final int ITEM = 1;
        private static final int TOP = 2;
    }
}
