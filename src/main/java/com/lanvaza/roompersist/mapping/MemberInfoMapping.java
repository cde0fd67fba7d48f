/*
 * Builds a MemberInfoEntity from a Member for storage, copying ids and types directly. A null
 * Member yields null.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Member;
import com.lanvaza.roompersist.entity.MemberInfoEntity;

public class MemberInfoMapping {

  public static MemberInfoEntity toMemberInfoEntity(Member member) {
    if (member != null) {
      MemberInfoEntity memberEntity = new MemberInfoEntity();
      memberEntity.memberId = member.get_memberId();
      memberEntity.type = member.getType();
      memberEntity.userId = member.get_userId();
      memberEntity.boundToObjectId = member.get_boundToObjectId();
      memberEntity.boundToObjectType = member.getBoundToObjectType();
      // The join value is converted with getTime() before being stored in joined. When the member
      // has no join value, joined keeps its default.
      if (member.getJoined() != null) {
        memberEntity.joined = member.getJoined().getTime();
      }
      return memberEntity;
    } else {
      return null;
    }
  }
}
