/*
 * Stores Member models through MemberInfoDao using MemberMapper. insert and update wrap the member
 * in a one-element list and go through insertAll, so every write is a batch array insert. Deletes
 * convert each member and remove it one at a time.
 */
package app.dao;

import app.convert2.MemberMapper;
import app.dao2.MemberInfoDao;
import app.draft.MemberRepository;
import app.model.MemberInfoEntity;

import com.lanvaza.model.Member;
import com.lanvaza.utils.IterableKt;

import java.util.List;
import java.util.Collections;

public class MemberStore implements MemberRepository {
    MemberInfoDao memberDao;

    public MemberStore(MemberInfoDao memberDao) {
        this.memberDao = memberDao;
    }

    @Override
    public void deleteMember(String memberId) {
        // Passes the given id to the dao's deleteByProjectId.
        this.memberDao.deleteByProjectId(memberId);
    }

    @Override
    public void insertAll(List<Member> list) {
        // Converts every member, then inserts them all in one array call.
        List<MemberInfoEntity> toMemberData = IterableKt.map(list, MemberMapper::toMemberData);

        if (toMemberData != null) {
            this.memberDao.insert(toMemberData.toArray(new MemberInfoEntity[toMemberData.size()]));
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Member; a row with the same id is replaced.
     */
    @Override
    public void insert(Member entity) {
        // Collections.singletonList gives a fixed one-element list, so a single member takes the
        // same batch path as insertAll.
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void update(Member entity) {
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void delete(Member entity) {
        this.memberDao.delete(MemberMapper.toMemberData(entity));
    }

    @Override
    public void batchDelete(List<Member> list) {
        // One dao delete per member, in list order.
        for (Member item : list) {
            delete(item);
        }
    }
}
