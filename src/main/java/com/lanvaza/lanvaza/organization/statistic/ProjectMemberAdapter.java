/*
 * Shows projects and members in one RecyclerView list split into two titled sections, and narrows
 * both sections to the items that match a text query. appendData adds rows to the displayed lists.
 * The first filter run captures those lists as the full sets, then each run compares every project
 * and member with the query and swaps the displayed lists for the matches. getItemCount,
 * getItemViewType, onBindViewHolder and the click callbacks share one position layout: a header at
 * 0, projects at 1..P, and, when P > 0, a second header at P+1 with members after it.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.todo.R;
import com.lanvaza.utils.StringUtils;

import app.common.ImageUtils;
import app.image.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class ProjectMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Context context;
    private ItemClickListener listener;
    /**
     * members and projects are the lists on screen. allMembers and allProjects stay null until the
     * first filter run points them at those lists. After publishResults swaps the on-screen lists
     * for match lists, they keep the full, unfiltered sets.
     */
    private ArrayList<Member> members;
    private ArrayList<Member> allMembers;
    private ArrayList<SimpleProject> projects;
    private ArrayList<SimpleProject> allProjects;

    /**
     * Starts with empty on-screen lists, so getItemCount and appendData never meet null. The
     * full-set fields are left for the filter to fill.
     */
    public ProjectMemberAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.projects = new ArrayList<>();
        this.members = new ArrayList<>();
    }

    /**
     * Appends to whichever lists are currently displayed, and to the full set once a filter has
     * run. Null or empty inputs are skipped, but the adapter is always notified.
     */
    public synchronized void appendData(List<SimpleProject> projects, List<Member> members) {
        if (projects != null && projects.size() > 0) {
            this.projects.addAll(projects);
            // Right after the first filter run, allProjects is the same list object as projects,
            // so adding the batch to it as well would show every new row twice.
            if (allProjects != null && allProjects != this.projects) {
                allProjects.addAll(projects);
            }
        }
        if (members != null && members.size() > 0) {
            this.members.addAll(members);
            if (allMembers != null && allMembers != this.members) {
                allMembers.addAll(members);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null query returns results whose values are null, which publishResults
                // ignores, so the on-screen lists stay unchanged.
                if (constraint == null) {
                    return results;
                }

                CharSequence queryText = constraint.toString().trim();
                final ArrayList<Member> filterMembers = new ArrayList<>();
                final ArrayList<SimpleProject> filterProjects = new ArrayList<>();
                final ArrayList<SimpleProject> projectSnapshot;
                final ArrayList<Member> memberSnapshot;
                // performFiltering runs on the Filter's worker thread, so the full sets are read
                // under the same lock that appendData holds and copied. The loops below then walk
                // the copies while appendData may keep appending.
                synchronized (ProjectMemberAdapter.this) {
                    // On the first run, the full sets become the lists shown at that moment.
                    if (allProjects == null) {
                        allProjects = projects;
                    }
                    if (allMembers == null) {
                        allMembers = members;
                    }
                    projectSnapshot = new ArrayList<>(allProjects);
                    memberSnapshot = new ArrayList<>(allMembers);
                }

                for(SimpleProject project : projectSnapshot) {
                    if (project == null) {
                        continue;
                    }

                    // A project is kept if any of five StringUtils.equalsIgnoreCase checks holds:
                    // name or pinyin against the trimmed query, the same two with whitespace
                    // removed on both sides, or getPy against the query as given.
                    if (StringUtils.equalsIgnoreCase(project.getName(), queryText)
                            || StringUtils.equalsIgnoreCase(StringUtils.removeWhitespace(project.getName()), StringUtils.removeWhitespace(queryText.toString()))
                            || StringUtils.equalsIgnoreCase(project.getPinyin(), queryText)
                            || StringUtils.equalsIgnoreCase(StringUtils.removeWhitespace(project.getPinyin()), StringUtils.removeWhitespace(queryText.toString()))
                            || StringUtils.equalsIgnoreCase(project.getPy(), queryText)) {
                        filterProjects.add(project);
                    }
                }

                for (Member member : memberSnapshot) {
                    if (member == null) {
                        continue;
                    }

                    if (StringUtils.equalsIgnoreCase(member.getName(), queryText)
                            || StringUtils.equalsIgnoreCase(StringUtils.removeWhitespace(member.getName()), StringUtils.removeWhitespace(queryText.toString()))
                            || StringUtils.equalsIgnoreCase(member.getPinyin(), queryText)
                            || StringUtils.equalsIgnoreCase(StringUtils.removeWhitespace(member.getPinyin()), StringUtils.removeWhitespace(queryText.toString()))
                            || StringUtils.equalsIgnoreCase(member.getPy(), queryText)) {
                        filterMembers.add(member);
                    }
                }

                // Both match lists travel in one Bundle under the keys "Members" and "Projects",
                // which publishResults reads back.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Members", filterMembers);
                bundle.putSerializable("Projects", filterProjects);
                results.values = bundle;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the on-screen lists are replaced and the full sets are kept, so the next
                // query searches every item again.
                Bundle b = (Bundle) results.values;
                if (b == null) {
                    return;
                }
                members = (ArrayList<Member>) b.getSerializable("Members");
                projects = (ArrayList<SimpleProject>) b.getSerializable("Projects");
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // Each non-empty section adds its rows plus one header, and an empty section adds nothing.
        // For example, 3 projects and 2 members give 4 + 3 = 7 rows, while 0 projects and 2
        // members give 3.
        if (projects.size() > 0) {
            itemCount += projects.size() + 1;
        }
        if (members.size() > 0) {
            itemCount += members.size() + 1;
        }
        return itemCount;
    }

    // view types: 3 = section header, 1 = project, 2 = member
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header, for projects or, if there are none, for members. With no
        // projects the next two tests can never hold, so every later position is a member. With 3
        // projects: 0 is a header, 1-3 are projects, 4 is a header and 5 onward are members.
        if (position == 0) {
            return 3;
        } else if (position > 0 && position <= projects.size()) {
            return 1;
        } else if (position == (projects.size() + 1) && projects.size() > 0) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header at 0 gets the project title unless the project list is empty. Any later
        // header gets a member title, chosen by GrayscaleFeatures.INSTANCE.isAlwaysAllowed().
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleView.setText(position > 0 || projects.isEmpty()
                    ? (GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.search_members_title : R.string.organization_statistic_member) : context.getString(R.string.organization_statistic_member))
                    : context.getString(R.string.organization_statistic_project));
        } else if (holder instanceof ProjectViewHolder) {
            // Projects begin right after the first header, hence position - 1.
            SimpleProject project = projects.get(position - 1);
            ImageLoaderHelper.getImageLoader().displayImage(project.getLogo(), ((ProjectViewHolder) holder).logoView, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
            ((ProjectViewHolder) holder).nameView.setText(project.getName());
        } else {
            // Member rows come after both headers and all projects when projects exist, and
            // otherwise after the single header. With 3 projects, position 5 maps to index 5 - (2
            // + 3) = 0.
            Member member = members.get(position - (projects.size() > 0 ? 2 + projects.size() : 1));
            // A null member still gets the default avatar and an empty name, so a recycled holder
            // does not keep a previous row's content.
            if (member != null) {
                ImageUtils.showImage(member.getAvatarUrl(), ((MemberViewHolder) holder).avatarView);
                ((MemberViewHolder) holder).nameView.setText(member.getName());
            } else {
                ((MemberViewHolder) holder).avatarView.setImageResource(R.drawable.ic_avatar_large);
                ((MemberViewHolder) holder).nameView.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 3) {
            holder = new ProjectMemberAdapter.HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header_member_project, parent, false));
        } else if (viewType == 1) {
            holder = new ProjectMemberAdapter.ProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_project, parent, false), new PositionCallback() {
                @Override
                public void onItemClick(int position) {
                    if (listener != null) {
                        // The lists are read at tap time, so the index uses the same offsets as
                        // onBindViewHolder.
                        listener.onProjectClick(projects.get(position - 1));
                    }
                }
            });
        } else {
            holder = new ProjectMemberAdapter.MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false), new PositionCallback() {
                @Override
                public void onItemClick(int position) {
                    if (listener != null) {
                        int totalProjectCount = 0;
                        if (projects.size() > 0) {
                            totalProjectCount = 1 + projects.size();
                        }
                        // This is the same offset as in onBindViewHolder, written as (1 +
                        // projects) + 1. With 3 projects, position 5 gives 5 - 4 - 1 = 0.
                        listener.onMemberClick(members.get(position - totalProjectCount - 1));
                    }
                }
            });
        }
        return holder;
    }

    /**
     * Lets the static holders report a tap position without holding the adapter or its lists.
     */
    interface PositionCallback {
        void onItemClick(int position);
    }

    /**
     * Receives the tapped item. The adapter skips the call when no listener was given.
     */
    public interface ItemClickListener {
        void onProjectClick(SimpleProject project);
        void onMemberClick(Member member);
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logoView;
        TextView nameView;
        PositionCallback callback;

        public ProjectViewHolder(View itemView, PositionCallback cb) {
            super(itemView);
            this.logoView = itemView.findViewById(R.id.logo_image);
            this.nameView = itemView.findViewById(R.id.name_text);
            this.callback = cb;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so the callback maps it against the
            // adapter's current lists.
            callback.onItemClick(getAdapterPosition());
        }
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        PositionCallback callback;

        public MemberViewHolder(View itemView, PositionCallback cb) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.avatar_image);
            this.nameView = itemView.findViewById(R.id.username_text);
            this.callback = cb;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            callback.onItemClick(getAdapterPosition());
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title_text);
        }
    }

}
