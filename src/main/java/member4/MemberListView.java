/*
 * Callbacks the member loader reports into: the loaded list, or a load failure.
 */
package member4;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;

import java.util.List;

public interface MemberListView extends BaseView {

    void showMembers2(List<Member> list);

    void onLoadError();

}
