/*
 * Shows a growing list of organizations in a RecyclerView, one row per organization with a logo, a
 * name, a description and three metrics (projects, members, weekly activeness), each with a trend
 * badge. Callers append data through `addOrganizations`, which triggers a full rebind. Rows are
 * inflated in `onCreateViewHolder` and filled in `onBindViewHolder`. A tap goes from the holder's
 * own click handler, as an adapter position, to a callback that looks up the organization and
 * passes it to the adapter's listener. The rising and falling badge colors are read once from the
 * context when the adapter is built.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtil;
import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

public class OrgStatisticsAdapter extends RecyclerView.Adapter<OrgStatisticsAdapter.ViewHolderItem> {

    private final Context context;
    private final OnOrganizationClickListener listener;
    private ArrayList<Organization> organizations;
    /**
     * Pool of fallback logos for organizations without a logo URL. The index is derived from the
     * organization id modulo this length.
     */
    private static final int[] logoResIds = {
            R.drawable.org_logo0, R.drawable.org_logo1, R.drawable.org_logo2, R.drawable.org_logo3, R.drawable.org_logo4, R.drawable.org_logo5
    };

    /**
     * Resolved once in the constructor and reused for every bound row. Green marks a positive
     * change and amber a negative one.
     */
    private int greenColor;
    private int amberColor;

    public OrgStatisticsAdapter(Context context, OnOrganizationClickListener listener) {
        this.context = context;
        this.listener = listener;
        organizations = new ArrayList<>();

        greenColor = ContextCompat.getColor(context, R.color.tb_color_green);
        amberColor = ContextCompat.getColor(context, R.color.tb_color_amber);
    }

    /**
     * Null or empty input returns without a notify. Otherwise the items are appended after the
     * existing ones, with no check for duplicates, and the whole list is rebound.
     */
    public void addOrganizations(Collection<Organization> newOrganizations) {
        if (newOrganizations == null || newOrganizations.size() == 0) {
            return;
        }
        organizations.addAll(newOrganizations);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_organization_statistics, parent, false);
        // The position is read at click time. `RecyclerView.NO_POSITION` means the row currently
        // has no adapter position, and such clicks are dropped instead of indexing the list.
        return new ViewHolderItem(view, new ViewHolderItem.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onOrganizationClick(organizations.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        Organization organization = organizations.get(position);
        // Rows whose organization is null are not bound at all. Null change data hides the trend badges.
        if (organization == null) {
            return;
        }

        Organization.Change change = organization.getChange();

        if (StringUtil.isNotEmpty(organization.getLogo())) {
            ImageLoader2.displayImage(organization.getLogo(), holder.orgLogo);
        } else {
            // pick a default logo from the first 8 hex digits of the id
            int resId = 0;
            try {
                // The id prefix is parsed as a long so that large values such as ffffffff stay
                // positive before the modulo. Example: prefix 0000000b is 11, and 11 % 6 = 5,
                // which picks `org_logo5`. A null id, an id shorter than 8 characters, or non-hex
                // text throws, and the index stays 0.
                resId = (int) (Long.valueOf(organization.get_id().substring(0, 8), 16) % logoResIds.length);
            } catch (Exception e) {
            }

            if (logoResIds.length > 0) {
                ImageLoader2.displayImage("drawable://" + logoResIds[resId], holder.orgLogo);
            }
        }

        holder.orgName.setText(organization.getName());

        // The description text is set even when it is hidden, so a recycled row never shows stale
        // text if it becomes visible.
        holder.orgDes.setVisibility(StringUtil.isEmpty(organization.getDescription()) ? View.GONE : View.VISIBLE);
        holder.orgDes.setText(organization.getDescription());

        holder.projectCountTv.setText(String.valueOf(organization.getProjectsCount()));
        // Visibility is reset on every bind because holders are recycled. The badge is hidden for
        // null change data or a zero change. The sign then picks the arrow and color, and the text
        // shows the magnitude. Example: a change of -3 shows "3" with a down arrow in amber.
        holder.projectTrendTv.setVisibility(change == null || change.getProject() == 0 ? View.GONE : View.VISIBLE);
        if (change != null && change.getProject() > 0) {
            holder.projectTrendTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_statistics_arrow_up, 0, 0, 0);
            holder.projectTrendTv.setTextColor(greenColor);
        }
        if (change != null && change.getProject() < 0) {
            holder.projectTrendTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_statistics_arrow_down, 0, 0, 0);
            holder.projectTrendTv.setTextColor(amberColor);
        }
        holder.projectTrendTv.setText(change == null ? "" : String.valueOf(Math.abs(change.getProject())));

        // Same badge rules as for projects, applied to the member change.
        holder.memberCountTv.setText(String.valueOf(organization.getMembersCount()));
        holder.memberTrendTv.setVisibility(change == null || change.getMember() == 0 ? View.GONE : View.VISIBLE);
        if (change != null && change.getMember() > 0) {
            holder.memberTrendTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_statistics_arrow_up, 0, 0, 0);
            holder.memberTrendTv.setTextColor(greenColor);
        }
        if (change != null && change.getMember() < 0) {
            holder.memberTrendTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_statistics_arrow_down, 0, 0, 0);
            holder.memberTrendTv.setTextColor(amberColor);
        }
        holder.memberTrendTv.setText(change == null ? "" : String.valueOf(Math.abs(change.getMember())));

        // Uses the default locale with at most two fraction digits. For example, 3.14159 becomes
        // "3.14" and 2.0 becomes "2". The decimal separator follows the device locale.
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(2);
        String activenessPerWeek = numberInstance.format(organization.getActiveness());
        holder.weeklyActivityCountTv.setText(activenessPerWeek);
        // Same badge rules again, for the activeness change.
        holder.weeklyActivityTrendTv.setVisibility(change == null || change.getActiveness() == 0 ? View.GONE : View.VISIBLE);
        if (change != null && change.getActiveness() > 0) {
            holder.weeklyActivityTrendTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_statistics_arrow_up, 0, 0, 0);
            holder.weeklyActivityTrendTv.setTextColor(greenColor);
        }
        if (change != null && change.getActiveness() < 0) {
            holder.weeklyActivityTrendTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_statistics_arrow_down, 0, 0, 0);
            holder.weeklyActivityTrendTv.setTextColor(amberColor);
        }
        // The badge reuses the same formatter on the absolute change. For example, -0.456 shows as
        // "0.46" with a down arrow.
        holder.weeklyActivityTrendTv.setText(change == null ? "" : String.valueOf(numberInstance.format(Math.abs(change.getActiveness()))));
    }

    @Override
    public int getItemCount() {
        // One row per stored organization, with no header or footer rows, so positions map
        // directly onto list indexes.
        return organizations.size();
    }

    /**
     * The view fields are filled by `ButterKnife.bind` in the constructor through the matching
     * binding class. The holder listens for taps on the whole row.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.org_logo)
        ImageView orgLogo;
        @BindView(R.id.org_name)
        TextView orgName;
        @BindView(R.id.org_des)
        TextView orgDes;
        @BindView(R.id.project_count_tv)
        TextView projectCountTv;
        @BindView(R.id.project_trend_tv)
        TextView projectTrendTv;
        @BindView(R.id.member_count_tv)
        TextView memberCountTv;
        @BindView(R.id.member_trend_tv)
        TextView memberTrendTv;
        @BindView(R.id.weekly_activity_count_tv)
        TextView weeklyActivityCountTv;
        @BindView(R.id.weekly_activity_trend_tv)
        TextView weeklyActivityTrendTv;

        private interface ItemClickListener {
            void onItemClick(int position);
        }
        /**
         * Supplied by the adapter. It turns a position into an organization before calling the
         * outer listener.
         */
        ItemClickListener listener;

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is taken when the tap happens, not when the row was bound, so it
                // matches the adapter's current list.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Receives the organization object itself, not its position.
     */
    public interface OnOrganizationClickListener {
        void onOrganizationClick(Organization organization);
    }
}
