package app.core;

import com.lanvaza.logic.ChatLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.model.Member;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.repo.RepoFactory;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * Chat rooms, room messages and room members for the chat, inbox and notification screens. The
 * room and member calls go through {@link ChatLogic} (chat and member repositories); message
 * removal through the message repository.
 */
public class MemberRepository {

    private final ChatLogic chatLogic;

    public MemberRepository() {
        this.chatLogic = new ChatLogic();
    }

    public Observable<List<GroupChatRoom>> getGroupChatRooms() {
        return chatLogic.getGroupChatRooms();
    }

    public Observable<Activity> sendMessage(String roomId, ChatMessageRequest request) {
        return chatLogic.sendRoomMessage(roomId, request);
    }

    public Observable<List<Message>> getMessages(int skip, int limit, Date latest) {
        return chatLogic.getMessages(skip, limit, latest);
    }

    public Completable removeMessage(String messageId) {
        return RepoFactory.getMessageRepo().deleteMessage(messageId);
    }

    /** Marks every chat room read (the chat tab's "mark all read"). */
    public Completable markAllRead() {
        return chatLogic.clearAllRooms();
    }

    /** Clears the read rooms from the chat list (the chat tab's "remove all read"). */
    public Completable clearReadMessages() {
        return chatLogic.clearUnread();
    }

    public Completable getUnreadCount() {
        return new MessageLogic().getUnreadCount();
    }

    /**
     * objectId is the room that the message belongs to.
     */
    public Completable setMute(String objectId, boolean mute) {
        return chatLogic.setRoomMute(objectId, mute);
    }

    public Completable setMuted(String roomId, boolean muted) {
        return chatLogic.setRoomMute(roomId, muted);
    }

    /** The room of a "room.group" notification. */
    public Maybe<Room> getRoomGroup(String groupId) {
        return chatLogic.getRoom(groupId);
    }

    /** The room of a "room.project" notification. */
    public Maybe<Room> getRoomProject(String projectId) {
        return chatLogic.getRoomById(projectId);
    }

    /** The room of a "room.user" notification. */
    public Maybe<Room> getRoomUser(String userId) {
        return chatLogic.getRoomInfo(userId);
    }

    public Maybe<Room> getRoomByGroupId(String groupId) {
        return chatLogic.getRoom(groupId);
    }

    public Maybe<SimpleUser> getUser(String userId) {
        return chatLogic.getRoomUser(userId);
    }

    public Maybe<Room.Project> getProject(String projectId) {
        return chatLogic.getProjectRoom(projectId);
    }

    public Maybe<Room.Group> getGroup(String groupId) {
        return chatLogic.getGroupRoom(groupId);
    }

    public Observable<List<Member>> loadMembers() {
        return chatLogic.getMembers();
    }

    public static boolean isGroupMessage(Message message) {
        return ChatLogic.isGroupMessage(message);
    }

    public static boolean isProjectMessage(Message message) {
        return ChatLogic.isProjectMessage(message);
    }

    /**
     * A room message that belongs to neither a group nor a project: a direct chat with a user.
     */
    public static boolean isPrivateMessage(Message message) {
        return message != null && message.getObjectMessageType() == Message.MessageType.room
                && !isGroupMessage(message) && !isProjectMessage(message);
    }

    // The four fixed header ids of the chat room list, in the order that the list tests them.

    public static boolean isMyTeamsHeader(String headerId) {
        return ChatLogic.isRoomKindOne(headerId);
    }

    public static boolean isAdditionalTeamsHeader(String headerId) {
        return ChatLogic.isRoomKindTwo(headerId);
    }

    public static boolean isGroupsHeader(String headerId) {
        return ChatLogic.isRoomKindThree(headerId);
    }

    public static boolean isProjectsHeader(String headerId) {
        return ChatLogic.isRoomKindFour(headerId);
    }

    /** A recall line, which reads differently for its own author. */
    public static boolean isTipActivity(Activity activity) {
        return ChatLogic.isMessageRecall(activity);
    }

    /** A room member change (invite, removal, leave), shown as a notice. */
    public static boolean isRoomNotice(Activity activity) {
        return ChatLogic.isRoomMemberChange(activity);
    }
}
