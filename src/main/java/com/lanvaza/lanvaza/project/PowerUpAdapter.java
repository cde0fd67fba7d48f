/*
 * Feeds a RecyclerView with one extra row at position 0 followed by a list of PowerUp entries.
 * PowerUpGroupTitle entries are drawn as section headers and all other entries as tiles with an
 * icon, a label, an opened marker and a badge. setPowerUps fills the backing list and triggers a
 * full rebind. For each position, getItemViewType picks one of three view types,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it, with every
 * position above 0 shifted down by one to index the list. Labels and icons come from two separate
 * if-chains keyed on the same name strings, so a name can appear in one chain and not the other.
 */
package com.lanvaza.lanvaza.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.PowerUp;
import com.lanvaza.todo.R;
import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class PowerUpAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; the extra
     * row at position 0 is given TYPE_FOOTER.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 2;

    /**
     * Owned by the adapter: setPowerUps copies entries into it with clear and addAll, so later
     * edits to the caller's list are not seen until setPowerUps is called again.
     */
    private List<PowerUp> powerUps;
    /**
     * Used to inflate layouts, resolve string resources and check the device language.
     */
    private Context context;

    /**
     * Holds one tile's views, looked up once at creation so that each bind only sets their
     * content.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iconView;
        TextView titleView;
        ImageView openedIcon;
        View typeBadge;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (RoundedImageView) itemView.findViewById(R.id.round_img);
            titleView = (TextView) itemView.findViewById(R.id.txt_name);
            openedIcon = (ImageView) itemView.findViewById(R.id.img_opened);
            typeBadge = itemView.findViewById(R.id.view_badge);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The list starts empty, so the adapter shows only the extra row until setPowerUps receives a
     * non-empty list.
     */
    public PowerUpAdapter(Context context) {
        this.context = context;
        powerUps = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the extra row; for example, three power-ups give four
        // rows, and an empty list still gives one row.
        return powerUps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the extra row and never reads the list, so there is no index -1 lookup.
        if (position == 0) {
            return TYPE_FOOTER;
        }
        // From position 1 onward, the list index is position - 1, so position 1 reads
        // powerUps.get(0). Whether a row is a header depends only on the runtime class of its
        // entry.
        if (powerUps.get(position - 1) instanceof PowerUpGroupTitle) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class instead of the position, relying on onCreateViewHolder
        // having built the holder from getItemViewType for this same position; a FooterViewHolder
        // matches neither branch and is left as inflated.
        if (holder instanceof HeaderViewHolder) {
            // The cast holds because a HeaderViewHolder is only created for positions whose entry
            // is a PowerUpGroupTitle.
            PowerUpGroupTitle groupTitle = (PowerUpGroupTitle) powerUps.get(position - 1);
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            String title = "";
            // Only two title2 keys are recognised, and any other value leaves the header text
            // empty. For the first key, the GrayscaleFeatures flag chooses between two strings.
            if ("navigation_application".equals(groupTitle.getTitle2())) {
                int res_id = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.integration_for_workspace : R.string.include_application;
                title = context.getResources().getString(res_id);
            } else if ("integration_application".equals(groupTitle.getTitle2())) {
                title = context.getResources().getString(R.string.integration_for_project);
            }
            headerHolder.titleView.setText(title);
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            PowerUp up = powerUps.get(position - 1);
            // getIconResId yields 0 for any name outside its chain.
            itemViewHolder.iconView.setImageResource(getIconResId(up));
            // A mapped label wins. Otherwise the entry's own title is used, in Chinese or English
            // depending on the device language. For example, "customfields" has an icon case but
            // no label case, so getPowerUpName returns null and the tile shows getTitle().getZh()
            // on a Chinese-language device and getEn() elsewhere.
            String name = getPowerUpName(up);
            if (!ValidationUtils.isBlank(name)) {
                itemViewHolder.titleView.setText(name);
            } else if (AndroidUtil.isChineseLanguage(context)) {
                itemViewHolder.titleView.setText(up.getTitle().getZh());
            } else {
                itemViewHolder.titleView.setText(up.getTitle().getEn());
            }
            // Both the marker and the badge are set on every bind because holders are recycled
            // across rows. GONE is used instead of INVISIBLE, so a hidden view takes no space.
            itemViewHolder.openedIcon.setVisibility(up.isOpend() ? View.VISIBLE : View.GONE);
            // The badge is shown only when getType() returns exactly 2.
            itemViewHolder.typeBadge.setVisibility(up.getType() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three constants; getItemViewType only
        // produces those three.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                // attachToRoot is false because RecyclerView attaches item views itself and only
                // needs the parent for layout params.
                view = LayoutInflater.from(context).inflate(R.layout.grid_item_power_up_enable, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.power_up_category_item, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.power_up_adapter_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    public void setPowerUps(List<PowerUp> powerUps) {
        // A null or empty argument returns early, which leaves the current entries on screen and
        // sends no change notification.
        if (powerUps == null || powerUps.size() == 0) {
            return;
        }
        this.powerUps.clear();
        this.powerUps.addAll(powerUps);
        // A full rebind is used because headers and tiles may all move to new positions.
        this.notifyDataSetChanged();
    }

    /**
     * Maps an exact, case-sensitive name to a localized label, returning null when no case
     * matches. The literal comes first in each equals call, so a null name simply matches nothing.
     */
    private String getPowerUpName(PowerUp powerUp) {
        String name = null;
        if ("tasks".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.tasks_app);
        } else if ("posts".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.posts_app);
        } else if ("events".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.events_app);
        } else if ("works".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.works_app);
        } else if ("bookkeeping".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.bookkeeping_app);
        } else if ("preciseDate".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.preciseDate_app);
        } else if ("markdown".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.markdown_app);
        } else if ("shimo".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.shimo_app);
        } else if ("yiqixie".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.yiqixie_app);
        } else if ("appearin".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.appearin_app);
        } else if ("weibo".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.weibo_app);
        } else if ("evernote".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.evernote_app);
        } else if ("github".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.github_app);
        } else if ("processon".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.processon_app);
        } else if ("tasklist".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.tasklist_app);
        } else if ("groupchat".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.groupchat_app_power);
        } else if ("startDate".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.startDate_app);
        } else if ("yinxiang".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.yinxiang_app);
        } else if ("analytics".equals(powerUp.getName())) {
            name = context.getResources().getString(R.string.analytics_app);
        }
        return name;
    }

    /**
     * Maps an exact name to a drawable resource id and returns 0 when no case matches. The
     * literal-first equals calls let a null name fall through to 0.
     */
    private int getIconResId(PowerUp powerUp) {
        int resId = 0;
        if ("tasks".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_task;
        } else if ("posts".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_post;
        } else if ("events".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_event;
        } else if ("works".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_work;
        } else if ("bookkeeping".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_bookkeeping;
        } else if ("preciseDate".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_adapter_3d7;
        } else if ("markdown".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_markdown;
        } else if ("shimo".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_shimo;
        } else if ("yiqixie".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_yiqixie;
        } else if ("appearin".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_appearin;
        } else if ("weibo".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_weibo;
        } else if ("evernote".equals(powerUp.getName())) {
            // Shares its drawable with a later case in this chain.
            resId = R.drawable.ic_powerup_yinxiang;
        } else if ("github".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_github;
        } else if ("processon".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_processon;
        } else if ("tasklist".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_task_cx;
        } else if ("groupchat".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_groupchat;
        } else if ("startDate".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_startdate;
        } else if ("yinxiang".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_yinxiang;
        } else if ("jinshuju".equals(powerUp.getName())) {
            resId = R.drawable.ic_powerup_jinshuju;
        } else if ("customfields".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_customfields;
        } else if ("taskUniqueId".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_adapter_3db;
        } else if ("timeView".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_timeview;
        } else if ("worktimes".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_work_log;
        } else if ("storyPoint".equals(powerUp.getName())) {
            resId = R.drawable.icon_power_up_story_point;
        } else if ("taskProgress".equals(powerUp.getName())) {
            resId = R.drawable.icon_power_up_progress;
        } else if ("analytics".equals(powerUp.getName())) {
            resId = R.drawable.ic_power_up_analytics;
        }
        return resId;
    }
}
