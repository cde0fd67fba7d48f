/*
 * Converts chat rooms between the flat RoomEntity row and the Room model, whose project and group
 * are nested objects. Reading unflattens the project and group id, name and logo columns into new
 * Room.Project and Room.Group objects, and writing flattens them back. User IDs move between a
 * stored list and the model's array.
 */
package app.convert2;

import com.lanvaza.model.Room;

import app.model.RoomEntity;

import java.util.Arrays;
import java.util.List;

public class RoomConverter {

    public static Room toRoom(RoomEntity roomEntity) {
        Room room = null;
        if (roomEntity != null) {
            room = new Room();
            room.set_id(roomEntity.id);
            room.setCreated(roomEntity.created);
            room.setUpdated(roomEntity.updated);
            room.setMute(roomEntity.isMute);
            room.setNoReply(roomEntity.noReply);
            room.setUserChannel(roomEntity.userChannel);
            // For a non-null row, project and group are always created, even when every stored
            // column for them is null, so callers of toRoom get non-null project and group
            // objects.
            Room.Project project = new Room.Project();
            project.set_id(roomEntity.projectId);
            project.setName(roomEntity.projectName);
            project.setLogo(roomEntity.projectLogo);
            room.setProject(project);
            Room.Group group = new Room.Group();
            group.set_id(roomEntity.groupId);
            group.setLogo(roomEntity.groupLogo);
            group.setName(roomEntity.groupName);
            room.setGroup(group);
            room.set_boundToObjectId(roomEntity.boundToObjectId);
            room.setBoundToObjectType(roomEntity.boundToObjectType);
            List<String> userIds = roomEntity.userIds;
            if (userIds != null) {
                room.set_usersIds(userIds.toArray(new String[userIds.size()]));
            }
            room.setUsers(roomEntity.users);
        }
        return room;
    }

    /**
     * Expects a non-null room. A missing project or group leaves those columns as the new row
     * constructs them, and the next toRoom call turns them into a Project or Group holding those
     * values rather than null.
     */
    public static RoomEntity toRoomData(Room room) {
        RoomEntity roomEntity = new RoomEntity();
        roomEntity.id = room.get_id();
        roomEntity.created = room.getCreated();
        roomEntity.updated = room.getUpdated();
        roomEntity.userChannel = room.getUserChannel();
        if (room.getProject() != null) {
            roomEntity.projectName = room.getProject().getName();
            roomEntity.projectLogo = room.getProject().getLogo();
            roomEntity.projectId = room.getProject().get_id();
        }
        if (room.getGroup() != null) {
            roomEntity.groupId = room.getGroup().get_id();
            roomEntity.groupLogo = room.getGroup().getLogo();
            roomEntity.groupName = room.getGroup().getName();
        }
        roomEntity.boundToObjectId = room.get_boundToObjectId();
        roomEntity.boundToObjectType = room.getBoundToObjectType();
        roomEntity.isMute = room.isMute();
        roomEntity.noReply = room.isNoReply();
        String[] userIds = room.get_usersIds();
        if (userIds != null) {
            // The list is a fixed-size view over the room's array.
            roomEntity.userIds = Arrays.asList(userIds);
        }
        roomEntity.users = room.getUsers();
        return roomEntity;
    }
}
