/*
 * Gives project screens access to the current project and to its members and tags. Every method
 * forwards to a static method of ProjectBaseActivity, so all such fragments read and write the
 * same shared project state instead of keeping their own copy.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectBaseActivity;

import java.util.ArrayList;

public class ProjectBaseFragment extends BaseFragment
{
    public Project getCurrentProject()
    {
        return ProjectBaseActivity.getCurrentProject();
    }

    public ArrayList<Member> getMembers()
    {
        return ProjectBaseActivity.getMembersInProject();
    }

    public void setMembers(ArrayList<Member> members)
    {
        ProjectBaseActivity.setMembersInProject(members);
    }

    public Member getMemberById(String memberId){
        return ProjectBaseActivity.getMemberById(memberId);
    }

    public ArrayList<Tag> getTags()
    {
        return ProjectBaseActivity.getTagsInProject();
    }

    public void setTagsInProject(ArrayList<Tag> tags){
        ProjectBaseActivity.setTagsInProject(tags);
    }

    public Tag getTagById(String id){
        return ProjectBaseActivity.getTagById(id);
    }
}
