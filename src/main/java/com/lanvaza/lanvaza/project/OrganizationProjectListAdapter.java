/*
 * Lists an organization's projects in a RecyclerView, on top of a base adapter that holds the
 * items, the search state and the keyword. setProjects gives the base two separate copies of the
 * list. createHolder inflates a row and sends its clicks and long presses to the
 * OnProjectActionListener. bindHolder fills the row, highlights each match of the search keyword
 * in the name, and centers the name when there is no description.
 */
package com.lanvaza.lanvaza.project;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.lanvaza.adapter.BaseMemberAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OrganizationProjectListAdapter extends BaseMemberAdapter<OrganizationProjectListAdapter.ProjectHolder, Project> {

    /**
     * Receives row clicks and long presses; when it is null, both are ignored.
     */
    private OnProjectActionListener listener;
    private Context context;

    /**
     * Passes the RecyclerView callbacks on to the typed bindHolder and createHolder; the cast
     * holds because onCreateViewHolder only returns holders made by createHolder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProjectHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OrganizationProjectListAdapter(Context context, OnProjectActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setProjects(List<Project> projects) {
        // A null or empty list returns early and leaves whatever data the adapter already had in
        // place.
        if (projects == null || projects.size() <= 0) {
            return;
        }
        // The base receives two distinct shallow copies, so changing one list changes neither the
        // other nor the caller's list.
        List<Project> displayList = new ArrayList<>();
        List<Project> backupList = new ArrayList<>();
        displayList.addAll(projects);
        backupList.addAll(projects);
        super.setData(displayList, backupList);
    }

    public ProjectHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_organization_projet, parent, false);
        return new ProjectHolder(view, new ProjectHolder.OnItemActionListener() {
            @Override
            public void onItemClick(int i) {
                if (listener != null) {
                    // A click resolves to the Project at that position, while a long press passes
                    // only the index.
                    listener.onProjectClick(getItem(i));
                }
            }

            @Override
            public void onItemLongClick(int i) {
                if (listener != null) {
                    listener.onProjectLongClick(i);
                }
            }
        });
    }

    public void bindHolder(ProjectHolder holder, int position) {
        Project data = getItem(position);
        if (data != null) {
            ImageLoader2.getInstance().displayImage(data.getLogo(), holder.projectLogoIv,
                    ImageLoader2.displayOptions);
            if (isSearching() && data.getName().contains(keyword)) {
                // The quoted keyword is matched literally, and limit -1 keeps trailing empty parts
                // so a match at the very end is still highlighted; for name abcab and keyword ab
                // the parts are empty, c, empty, which gives highlight, c, highlight.
                String[] parts = data.getName().split(Pattern.quote(keyword), -1);
                StringBuilder html = new StringBuilder();
                for (int i = 0; i < parts.length; i++) {
                    if (i > 0) {
                        // Both the keyword and the text between matches are HTML-escaped, so
                        // characters such as < in a name show as text rather than as markup.
                        html.append(String.format("<font color='#3DA8F5'>%s</font>", TextUtils.htmlEncode(keyword)));
                    }
                    html.append(TextUtils.htmlEncode(parts[i]));
                }
                Spanned highName = Html.fromHtml(html.toString());
                holder.projectNameTv.setText(highName);
            } else {
                holder.projectNameTv.setText(data.getName());

            }
            holder.projectDescriptionTv.setText(data.getDescription());
            RelativeLayout.LayoutParams lpTop = (RelativeLayout.LayoutParams) holder.projectNameTv.getLayoutParams();
            RelativeLayout.LayoutParams lpTopPublic = (RelativeLayout.LayoutParams) holder.publicLayoutTv.getLayoutParams();
            // With no description, the name and the public label center vertically in the row.
            // Otherwise the rule is removed, which matters because recycled rows keep the rules
            // from earlier binds.
            if (TextUtils.isEmpty(data.getDescription())) {
                lpTop.addRule(RelativeLayout.CENTER_VERTICAL);
                lpTopPublic.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                lpTop.removeRule(RelativeLayout.CENTER_VERTICAL);
                lpTopPublic.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            // INVISIBLE keeps the space of the icon and the label, unlike GONE, so the row layout
            // does not shift.
            holder.starIcon.setVisibility(data.isStar() ? View.VISIBLE : View.INVISIBLE);
            holder.publicLayoutTv.setVisibility(data.isPublic() ? View.VISIBLE : View.INVISIBLE);
        }

    }

    public String getProjectName(int personIndex) {
        // Indexes into the base adapter's items list; an index outside that list throws.
        return items.get(personIndex).getName();
    }

    public String getProjectPinyin(int personIndex) {
        return items.get(personIndex).getPinyin();
    }

    public String getProjectPy(int personIndex) {
        return items.get(personIndex).getPy();
    }

    public interface OnProjectActionListener {
        void onProjectClick(Project project);

        void onProjectLongClick(int index);
    }

    static class ProjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.projectNameTv) TextView projectNameTv;
        @BindView(R.id.projectLogo) ImageView projectLogoIv;
        @BindView(R.id.projectDescriptionTv) TextView projectDescriptionTv;
        @BindView(R.id.project_star_icon) ImageView starIcon;
        @BindView(R.id.publicLabelTv) TextView publicLayoutTv;

        private OnItemActionListener listener;

        public ProjectHolder(View itemView, OnItemActionListener listener) {
            super(itemView);

            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the holder's current adapter position, so the index follows the row even
                // if items moved after binding.
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {

            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click is delivered for the same touch.
            return true;
        }

        interface OnItemActionListener {
            void onItemClick(int index);

            void onItemLongClick(int index);
        }
    }

}
