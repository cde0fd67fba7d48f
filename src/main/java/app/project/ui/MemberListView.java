/*
 * Contract for a screen that shows a member list or the error that stopped it loading.
 */
package app.project.ui;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;

import java.util.List;

public interface MemberListView extends BaseView {

    void showMembers(List<? extends Member> list);

    void showErrorMessage(Throwable throwable);
}
