/*
 * Backs a RecyclerView list that shows either members or projects, switched by chatType. Each kind
 * keeps a full list and a filtered copy: setMembers and setProjects reset both, and filter narrows
 * only the copies. Binding, item count, getMember and getProject all read the filtered copies.
 * chatType is also the view type of every row, so it decides which holder onCreateViewHolder
 * builds, and both holders report clicked positions through the shared NewChatListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvaza.lanvaza.AppImageLoader;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.item.ProjectItem;
import com.lanvaza.lanvaza.util.BitmapUtils;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewChatAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Member> allMembers;
    private List<Member> filteredMembers;
    private List<Project> allProjects;
    private List<Project> filteredProjects;
    private NewChatListener listener;
    // 0: member chats, 1: project chats
    private int chatType = 0;

    /**
     * The lists start empty and are never reassigned, so the setters only swap their contents.
     */
    public NewChatAdapter(Context context, NewChatListener listener) {
        this.context = context;
        this.listener = listener;
        this.filteredMembers = new ArrayList<>();
        this.allMembers = new ArrayList<>();
        this.filteredProjects = new ArrayList<>();
        this.allProjects = new ArrayList<>();
    }

    /**
     * Setting members also drops any active filter, because the filtered copy is reset to the full
     * list.
     */
    public void setMembers(List<Member> members) {
        allMembers.clear();
        allMembers.addAll(members);
        filteredMembers.clear();
        filteredMembers.addAll(members);
        notifyDataSetChanged();
    }

    public void setProjects(List<Project> projects) {
        allProjects.clear();
        allProjects.addAll(projects);
        filteredProjects.clear();
        filteredProjects.addAll(projects);
        notifyDataSetChanged();
    }

    /**
     * Any value other than 1 counts as member mode below, and a full refresh is needed because
     * both item count and holder type change.
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
        notifyDataSetChanged();
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * Position indexes the filtered list, so it matches the row shown; a position at or past its
     * end gives null.
     */
    public Member getMember(int position) {
        return position < filteredMembers.size() ? filteredMembers.get(position) : null;
    }

    public Project getProject(int position) {
        return position < filteredProjects.size() ? filteredProjects.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new ProjectChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_project, parent, false), listener);

        return new DMSChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_member, parent, false), listener);
    }

    /**
     * All rows in one mode share a type, so after a mode switch RecyclerView builds holders of the
     * other class instead of reusing ones the casts in onBindViewHolder would reject.
     */
    @Override
    public int getItemViewType(int position) {
        return chatType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (chatType == 1) {
            final ProjectChatViewHolder holder = (ProjectChatViewHolder) viewHolder;
            final Project project = filteredProjects.get(position);
            // A new ProjectItem is made on each bind, and its isFixed result drives the logo, text
            // colour and close label together.
            final ProjectItem item = new ProjectItem(project);
            AppImageLoader.getInstance().displayImage(project.getLogo(), holder.logo, AppImageLoader.projectLogoOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // projects that are not fixed get a processed logo
                    if (!item.isFixed()) {
                        // The grayscale bitmap replaces the image the loader has just set, so a
                        // fixed project keeps its logo as loaded.
                        loadedImage = BitmapUtils.grayscale(loadedImage);
                        ((ImageView) view).setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            holder.name.setText(project.getName());
            // An unfixed project gets light grey text and a visible close label, while a fixed one
            // gets black text and the label removed with GONE.
            holder.name.setTextColor(context.getResources().getColor(item.isFixed() ? R.color.colorFontBlack : R.color.colorFontLightGrey));
            holder.close.setVisibility(item.isFixed() ? View.GONE : View.VISIBLE);
        } else {
            final DMSChatViewHolder holder = (DMSChatViewHolder) viewHolder;
            final Member member = filteredMembers.get(position);
            AppImageLoader.getInstance().displayImage(member.getAvatarUrl(), holder.avatar, AppImageLoader.avatarOptions);
            holder.name.setText(member.getName());
        }
    }

    /**
     * Uses the same chatType test as binding, so the count must be refreshed whenever chatType or
     * a filtered list changes.
     */
    @Override
    public int getItemCount() {
        return chatType == 1 ? filteredProjects.size() : filteredMembers.size();
    }

    public void clearFilter() {
        filter("");
    }

    /**
     * Filters both kinds on each call, whatever the mode, so switching chatType afterwards shows a
     * list that is already filtered. Example: if two of five members have a pinyin containing
     * "zh", filter("zh") leaves two member rows, and clearFilter brings back all five. An empty
     * full list leaves its filtered copy as it was.
     */
    public void filter(String key) {
        List<Member> members = new ArrayList<>();
        List<Project> projects = new ArrayList<>();

        // a non-empty key keeps the items whose name or pinyin contains it, otherwise all are shown
        if (allMembers != null && allMembers.size() > 0) {
            if (StringUtils.isNotEmpty(key)) {
                for (Member member : allMembers)
                    if (StringUtils.contains(member.getName(), key) || StringUtils.contains(member.getPinyin(), key) || StringUtils.contains(member.getPy(), key))
                        members.add(member);
                filteredMembers.clear();
                filteredMembers.addAll(members);
            } else {
                filteredMembers.clear();
                filteredMembers.addAll(allMembers);
            }
        }

        if (allProjects != null && allProjects.size() > 0) {
            if (StringUtils.isNotEmpty(key)) {
                for (Project project : allProjects)
                    if (StringUtils.contains(project.getName(), key) || StringUtils.contains(project.getPinyin(), key) || StringUtils.contains(project.getPy(), key))
                        projects.add(project);
                filteredProjects.clear();
                filteredProjects.addAll(projects);
            } else {
                filteredProjects.clear();
                filteredProjects.addAll(allProjects);
            }
        }

        notifyDataSetChanged();
    }
}
