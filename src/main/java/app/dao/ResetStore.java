/*
 * Stores Member models as MemberUserEntity rows through EmptyDao. The private toMemberUserData
 * copies the member's identity and contact fields onto a new entity, and every insert, update and
 * delete passes such an entity to the dao. List operations loop over single-item calls.
 */
package app.dao;

import app.dao2.EmptyDao;
import app.draft.ProjectMemberRepository;
import app.model.MemberUserEntity;

import com.lanvaza.model.Member;

import java.util.List;

public class ResetStore implements ProjectMemberRepository {
    /**
     * EmptyDao receives only entities built by toMemberUserData.
     */
    EmptyDao dao;

    public ResetStore(EmptyDao dao) {
        this.dao = dao;
    }


    @Override
    public void clear() {
    }

    /**
     * Copies the id and eight profile fields through the member's getters. Member fields not
     * listed here are not stored, and the member must be non-null.
     */
    private static MemberUserEntity toMemberUserData(Member member) {
        MemberUserEntity entity = new MemberUserEntity();
        entity.id = member.get_id();
        entity.name = member.getName();
        entity.phone = member.getPhone();
        entity.email = member.getEmail();
        entity.website = member.getWebsite();
        entity.avatarUrl = member.getAvatarUrl();
        entity.title = member.getTitle();
        entity.pinyin = member.getPinyin();
        entity.py = member.getPy();
        return entity;
    }

    /**
     * Writes one member; a row with the same id is replaced.
     */
    @Override
    public void insert(Member entity) {
        this.dao.insert(toMemberUserData(entity));
    }

    @Override
    public void update(Member entity) {
        // Makes the same dao insert as insert().
        this.dao.insert(toMemberUserData(entity));
    }

    @Override
    public void delete(Member entity) {
        this.dao.delete(toMemberUserData(entity));
    }

    @Override
    public void batchDelete(List<Member> list) {
        for (Member item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<Member> list) {
        // One dao insert per member, in list order.
        for (Member item : list) {
            insert(item);
        }
    }
}
