/*
 * Declares member storage, adding deletion by member id to the base operations.
 */
package app.draft;

import com.lanvaza.model.Member;

public interface MemberRepository extends BaseRepository<Member> {

    /**
     * 通过成员id删除指定成员。
     *
     * @param memberId 成员id
     */
    void deleteMember(String memberId);
}
