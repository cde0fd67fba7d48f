/*
 * Shows a growing list of organizations as rows, each with a logo, name, description, project and
 * member counts and an activeness score, and each count has a trend badge. Callers append rows
 * through addOrganizations, and every append redraws the whole list. onCreateViewHolder picks the
 * row layout from a grayscale feature flag. It also gives each holder a callback that turns the
 * clicked adapter position back into an Organization for the host's OnOrganizationClickListener.
 * The badge colors are resolved once in the constructor and reused on every bind.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Organization;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

public class OrgStatisticsAdapter extends RecyclerView.Adapter<OrgStatisticsAdapter.OrganizationViewHolder> {
    private Context context;
    private OnOrganizationClickListener listener;
    /**
     * Both colors are resolved once in the constructor. Green marks a positive change and amber
     * marks a negative one in every badge.
     */
    private int greenColor;
    private int amberColor;
    private ArrayList<Organization> organizations;
    /**
     * These are the fallback logos used when an organization has no logo URL. The organization id
     * picks one, so the same organization gets the same avatar on every bind.
     */
    private static final int[] DEFAULT_AVATARS = new int[]{
            R.drawable.girl_blue_96,
            R.drawable.girl_green_96,
            R.drawable.girl_purple_96,
            R.drawable.girl_red_96,
            R.drawable.girl_yellow_96,
            R.drawable.girl_ocean_96
    };

    public OrgStatisticsAdapter(Context context, OnOrganizationClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.organizations = new ArrayList<>();
        this.greenColor = ContextCompat.getColor(context, R.color.tb_color_green);
        this.amberColor = ContextCompat.getColor(context, R.color.tb_color_amber);
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }

    /**
     * New organizations are appended after the existing rows, and duplicates are not filtered. A
     * null or empty collection returns before notifying, so the rows already shown stay as they
     * are.
     */
    public void addOrganizations(Collection<Organization> organizations) {
        if (organizations == null || organizations.size() == 0) {
            return;
        }

        this.organizations.addAll(organizations);
        // This rebinds every row instead of only the inserted range, so the item animator has no
        // per-item insert to animate.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrganizationViewHolder holder, int position) {
        // A row whose organization is null returns before any view is set. A null change shows no
        // trend badges.
        Organization organization = organizations.get(position);
        if (organization == null) {
            return;
        }
        Organization.Change change = organization.getChange();
        if (change == null) {
            change = new Organization.Change();
        }

        if (!ValidationUtils.isBlank(organization.getLogo())) {
            ImageUtils.showImage(organization.getLogo(), holder.logo);
        } else {
            // The first eight characters of the id are parsed as hex and reduced modulo the avatar
            // count. For example, an id starting "0000000b" gives 11 % 6 = 5, which is the last
            // avatar. Eight hex digits fit in a long, so the remainder is never negative. A null
            // id, an id shorter than eight characters or a non-hex prefix throws, and the
            // exception is swallowed, which leaves index 0.
            int logoIndex = 0;
            try {
                logoIndex = (int) (Long.valueOf(organization.get_id().substring(0, 8), 16) % DEFAULT_AVATARS.length);
            } catch (Exception ignored) {
            }
            if (DEFAULT_AVATARS.length > 0) {
                ImageUtils.showImage("drawable://" + DEFAULT_AVATARS[logoIndex], holder.logo);
            }
        }
        holder.name.setText(organization.getName());
        // A blank description hides the view, but its text is still set so a recycled row never
        // shows stale text.
        holder.description.setVisibility(ValidationUtils.isBlank(organization.getDescription()) ? View.GONE : View.VISIBLE);
        holder.description.setText(organization.getDescription());
        holder.projectsCount.setText(String.valueOf(organization.getProjectsCount()));
        // Every badge follows the same rule. Zero hides the badge. A positive change shows the
        // increase icon in green, and a negative change shows the decrease icon in amber. The text
        // is always the absolute value, so the icon carries the sign: a change of -3 shows an
        // amber decrease icon and "3". A recycled row may keep the old icon and color, but only
        // when the badge is hidden.
        holder.projectChange.setVisibility((change.getProject() == 0) ? View.GONE : View.VISIBLE);
        if (change.getProject() > 0) {
            holder.projectChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_analyzing_increase, 0, 0, 0);
            holder.projectChange.setTextColor(greenColor);
        }
        if (change.getProject() < 0) {
            holder.projectChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_analyzing_decrease, 0, 0, 0);
            holder.projectChange.setTextColor(amberColor);
        }
        holder.projectChange.setText(String.valueOf(Math.abs(change.getProject())));

        holder.membersCount.setText(String.valueOf(organization.getMembersCount()));
        holder.memberChange.setVisibility((change.getMember() == 0) ? View.GONE : View.VISIBLE);
        if (change.getMember() > 0) {
            holder.memberChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_analyzing_increase, 0, 0, 0);
            holder.memberChange.setTextColor(greenColor);
        }
        if (change.getMember() < 0) {
            holder.memberChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_analyzing_decrease, 0, 0, 0);
            holder.memberChange.setTextColor(amberColor);
        }
        holder.memberChange.setText(String.valueOf(Math.abs(change.getMember())));

        // The formatter follows the default locale and keeps at most two fraction digits, so
        // 3.14159 is shown as "3.14". The same formatter is reused for the activeness change
        // below.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        String activeness = numberFormat.format(organization.getActiveness());
        holder.activeness.setText(activeness);
        holder.activenessChange.setVisibility((change.getActiveness() == 0) ? View.GONE : View.VISIBLE);

        if (change.getActiveness() > 0) {
            holder.activenessChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_analyzing_increase, 0, 0, 0);
            holder.activenessChange.setTextColor(greenColor);
        }
        if (change.getActiveness() < 0) {
            holder.activenessChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_analyzing_decrease, 0, 0, 0);
            holder.activenessChange.setTextColor(amberColor);
        }

        holder.activenessChange.setText(String.valueOf(numberFormat.format(Math.abs(change.getActiveness()))));
    }

    @Override
    public OrganizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain every id the holder looks up. A missing view would be null and
        // fail when the row is bound.
        View itemView = LayoutInflater.from(context).inflate(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.item_organization_statistics : R.layout.item_organization, parent, false);
        return new OrganizationViewHolder(itemView, new OrganizationViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // RecyclerView.NO_POSITION is returned when the row is no longer bound to an
                // adapter position. Passing it to organizations.get would throw, so those clicks
                // are dropped.
                if (OrgStatisticsAdapter.this.listener != null && position != RecyclerView.NO_POSITION) {
                    OrgStatisticsAdapter.this.listener.onOrganizationClick(organizations.get(position));
                }
            }
        });
    }

    /**
     * The holder caches the row's views once, so binding does no lookups. It forwards whole-row
     * clicks to the adapter with the current adapter position.
     */
    static class OrganizationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        TextView name;
        TextView description;
        TextView projectsCount;
        TextView projectChange;
        TextView membersCount;
        TextView memberChange;
        TextView activeness;
        TextView activenessChange;
        ItemClickListener itemClickListener;

        public OrganizationViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.org_logo);
            name = (TextView) itemView.findViewById(R.id.org_name);
            description = (TextView) itemView.findViewById(R.id.org_description);
            projectsCount = (TextView) itemView.findViewById(R.id.projects_count);
            projectChange = (TextView) itemView.findViewById(R.id.projects_count_change);
            membersCount = (TextView) itemView.findViewById(R.id.members_count);
            memberChange = (TextView) itemView.findViewById(R.id.members_count_change);
            activeness = (TextView) itemView.findViewById(R.id.organization_activeness);
            activenessChange = (TextView) itemView.findViewById(R.id.organization_activeness_change);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * The holder reports only a position. The adapter, which owns the list, maps that position
         * to an Organization.
         */
        private interface ItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * This is implemented by the hosting screen, which receives the tapped organization.
     */
    public interface OnOrganizationClickListener {
        void onOrganizationClick(Organization organization);
    }
}
