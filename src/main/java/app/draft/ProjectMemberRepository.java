/*
 * Declares project member storage for Member entities, using only the base operations.
 */
package app.draft;

import com.lanvaza.model.Member;

public interface ProjectMemberRepository extends BaseRepository<Member> {

}
