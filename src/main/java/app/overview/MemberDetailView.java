/*
 * Callbacks the member detail presenter drives: one setter per displayed field, already formatted
 * as text, plus team results, load errors, one-time setup and closing the screen.
 */
package app.overview;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Team;

import java.util.List;

public interface MemberDetailView extends BaseView {
    void initView();
    void setName(String name);
    void setEntryTime(String date);
    void setPhone(String phone);
    void setEmail(String email);
    void setBirthday(String birthday);
    void setPosition(String position);
    void setStaffType(String type);
    void setLocation(String location);
    void showTeams(List<Team> teams);
    void showError(Throwable t);

    void finish();
}
