package app.project.select;

import com.lanvaza.model.GroupChatRoom;

import java.util.List;

import app.message.list.HintView;

/**
 * Inherited showHint text filters the room list in the fragment.
 */
public interface ChatRoomView extends HintView {

  void initView();

  void showRooms(List<GroupChatRoom> groupChatRooms);

  void showEmpty();

}
