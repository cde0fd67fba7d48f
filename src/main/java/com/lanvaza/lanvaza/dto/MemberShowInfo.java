/*
 * Wraps either a Team or a Member for display in a selectable list, remembering which kind it
 * holds in objectType. Equality depends on that kind: members match by id or email, teams by id,
 * and a member never equals a team.
 */
package com.lanvaza.lanvaza.dto;

import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Team;
import com.lanvaza.lanvaza.util.StringUtil;

public class MemberShowInfo {

    public final static String OWNER_ADMIN_FLAG = "owner_admin" ;
    public final static String TEAM_FLAG = "team" ;
    String objectType ;
    Object object ;
    String flag ;//判断是否是所选择的标记
    boolean isSelected = false ;

    /**
     * objectType comes from the runtime class; any other object, or null, leaves it null, and
     * equals then returns false.
     */
    public MemberShowInfo(Object object , String flag){
        this.object = object ;
        this.flag = flag ;
        if(object instanceof  Team) {
            objectType = TEAM_FLAG ;
        }
        else if(object instanceof Member){
            objectType = "member" ;
        }
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Keeps objectType in step with the new object; a null or other type leaves the previous
     * objectType unchanged.
     */
    public void setObject(Object object) {
        this.object = object;
        if(object instanceof  Team) {
            objectType = TEAM_FLAG ;
        }
        else if(object instanceof Member){
            objectType = "member" ;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the member and team cases can return true; any other pairing, including mixed
        // kinds, falls through to false.
        if(o != null && o instanceof MemberShowInfo){
            MemberShowInfo info = (MemberShowInfo)o ;
            if("member".equals(objectType) && "member".equals(info.getObjectType())){
                Member thisMember = (Member)getObject() ;
                Member member = (Member)info.getObject() ;
                // Matches when this member's id is non-blank and equal to the other's, or its
                // email is non-blank and equal; for example, two blank ids with both emails "a@x"
                // still give true.
                if((StringUtil.isNotBlank(thisMember.get_id()) && thisMember.get_id().equals(member.get_id())) || (StringUtil.isNotBlank(thisMember.getEmail()) && thisMember.getEmail().equals(member.getEmail()))){
                    return true ;
                }
                else {
                    return false ;
                }
            }
            else if(TEAM_FLAG.equals(objectType) && TEAM_FLAG.equals(info.getObjectType())){
                Team thisTeam = (Team)getObject();
                Team team = (Team)info.getObject() ;
                // Teams match only on a non-blank, equal id; two teams with blank ids are never
                // equal.
                if(StringUtil.isNotBlank(thisTeam.get_id()) && thisTeam.get_id().equals(team.get_id())){
                    return true ;
                }
                else {
                    return false ;
                }
            }
        }
        return false ;
    }


    public String getObjectType() {
        return objectType;
    }

    /**
     * equals casts the wrapped object according to this value, so it must agree with the object's
     * actual class.
     */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
