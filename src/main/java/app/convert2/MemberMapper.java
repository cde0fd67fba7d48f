/*
 * Converts a model Member into a MemberInfoEntity in one direction, copying identifiers and types
 * and storing the join Date as epoch milliseconds; a null member yields null.
 */
package app.convert2;

import app.model.MemberInfoEntity;
import com.lanvaza.model.Member;

public class MemberMapper {

    public static MemberInfoEntity toMemberData(Member member) {
        MemberInfoEntity result = null;
        if (member != null) {
            result = new MemberInfoEntity();
            result.memberId = member.get_memberId();
            result.type = member.getType();
            result.userId = member.get_userId();
            result.boundToObjectId = member.get_boundToObjectId();
            result.boundToObjectType = member.getBoundToObjectType();
            // A null join date leaves joined at its default instead of calling getTime on null.
            if (member.getJoined() != null) {
                result.joined = member.getJoined().getTime();
            }
        }
        return result;
    }
}
