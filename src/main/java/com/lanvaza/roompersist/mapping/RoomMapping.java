/*
 * Converts between the Room model and RoomEntity. It flattens the nested project and group into
 * prefixed columns and rebuilds them on read. User ids move between an array and a list, and the
 * users value is passed by reference.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Room;
import com.lanvaza.roompersist.entity.RoomEntity;

import java.util.Arrays;

public class RoomMapping {

    /**
     * Expects a non-null room. When the project or group is absent, its columns are simply not
     * written.
     */
    public static RoomEntity toRoomEntity(Room room) {
        RoomEntity entity = new RoomEntity();
        entity.roomId = room.get_id();
        entity.created = room.getCreated();
        entity.updated = room.getUpdated();
        entity.userChannel = room.getUserChannel();
        if (room.getProject() != null) {
            entity.projectName = room.getProject().getName();
            entity.projectLogo = room.getProject().getLogo();
            entity.projectId = room.getProject().get_id();
        }

        if (room.getGroup() != null) {
            entity.groupId = room.getGroup().get_id();
            entity.groupLogo = room.getGroup().getLogo();
            entity.groupName = room.getGroup().getName();
        }

        entity.boundToObjectId = room.get_boundToObjectId();
        entity.boundToObjectType = room.getBoundToObjectType();
        entity.muted = room.isMute();
        entity.noReply = room.isNoReply();

        String[] userIds = room.get_usersIds();
        if (userIds != null) {
            // Arrays.asList wraps the id array without copying, so the list has a fixed size and
            // reflects later writes to the array.
            entity.userIds = Arrays.asList(userIds);
        }
        entity.users = room.getUsers();
        return entity;
    }

    public static Room toRoom(RoomEntity entity) {
        Room room = null;
        if (entity != null) {
            room = new Room();
            room.set_id(entity.roomId);
            room.setCreated(entity.created);
            room.setUpdated(entity.updated);
            room.setMute(entity.muted);
            room.setNoReply(entity.noReply);

            room.setUserChannel(entity.userChannel);

            // Project and group objects are always created, even when the entity has no project or
            // group columns. A room read back this way has a non-null project and group whose
            // fields may all be null.
            Room.Project project = new Room.Project();
            project.set_id(entity.projectId);
            project.setName(entity.projectName);
            project.setLogo(entity.projectLogo);
            room.setProject(project);

            Room.Group group = new Room.Group();
            group.set_id(entity.groupId);
            group.setLogo(entity.groupLogo);
            group.setName(entity.groupName);
            room.setGroup(group);

            room.set_boundToObjectId(entity.boundToObjectId);
            room.setBoundToObjectType(entity.boundToObjectType);

            if (entity.userIds != null) {
                room.set_usersIds(entity.userIds.toArray(new String[entity.userIds.size()]));
            }

            room.setUsers(entity.users);
        }
        return room;
    }
}
