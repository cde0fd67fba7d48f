package chat;

import com.lanvaza.model.Group;
import com.lanvaza.model.Room;
import com.lanvaza.model.response.MemberListResponse;

/**
 * The group chat settings screen as its presenter drives it.
 */
public interface GroupSettingView {

    void showProgressBar();

    void dismissProgressBar();

    void showGroupInfo(Group group, Room room, MemberListResponse members);

    void showGroupName(String name);

    void onMemberRemoved(String memberId);

    void onQuitSuccess();

    void onDisbandSuccess();
}
