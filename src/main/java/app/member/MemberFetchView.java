/*
 * Callbacks for showing fetched members or a load failure.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;

import java.util.List;

public interface MemberFetchView extends BaseView {
    void showLoadError();

    void showMembers(List<Member> members);
}
