/*
 * Translates between domain enums and the strings the remote API uses: object types to plural path
 * segments and to singular names, path segments back to types, and folder access levels to and
 * from their strings. The when expressions over enums have no else branch, so a new enum constant
 * will not compile until every mapping handles it.
 */
package app.remote

import com.lanvaza.domain.FolderAccessLevelType
import com.lanvaza.domain.ObjectType
import com.lanvaza.model.BoundToObjectType

object ObjectTypeMapper {

    @JvmStatic
    fun toApiPath(objectType: ObjectType): String =
        when (objectType) {
            ObjectType.TASK -> "tasks"
            // FILE maps to "works" and USER to "members", so these segments cannot be derived from
            // the enum names.
            ObjectType.FILE -> "works"
            ObjectType.EVENT -> "events"
            ObjectType.POST -> "posts"
            ObjectType.ENTRY -> "entries"
            ObjectType.ROOM -> "rooms"
            ObjectType.PROJECT -> "projects"
            ObjectType.USER -> "members"
            ObjectType.FOLDER -> "collections"
            ObjectType.TEST_CASE -> "testcases"
            ObjectType.TODO -> "todos"
            ObjectType.UNDEFINED -> "undefined"
        }

    @JvmStatic
    fun typeNamePlural(type: BoundToObjectType): String =
        "${type.name}s"

    /**
     * "members" and any unrecognised string both give ALL; only "involves" gives PRIVILEGE_OWNERS.
     */
    @JvmStatic
    fun parseAccessLevel(string: String): FolderAccessLevelType =
        when (string) {
            "involves" -> FolderAccessLevelType.PRIVILEGE_OWNERS
            "members" -> FolderAccessLevelType.ALL
            else -> FolderAccessLevelType.ALL
        }

    /**
     * Reverses toApiPath for every type except UNDEFINED, which also takes unknown segments, so
     * "undefined" and "foo" both give UNDEFINED.
     */
    @JvmStatic
    fun parseObjectType(type: String): ObjectType =
        when (type) {
            "entries" -> ObjectType.ENTRY
            "events" -> ObjectType.EVENT
            "testcases" -> ObjectType.TEST_CASE
            "projects" -> ObjectType.PROJECT
            "posts" -> ObjectType.POST
            "rooms" -> ObjectType.ROOM
            "tasks" -> ObjectType.TASK
            "todos" -> ObjectType.TODO
            "works" -> ObjectType.FILE
            "members" -> ObjectType.USER
            "collections" -> ObjectType.FOLDER
            else -> ObjectType.UNDEFINED
        }

    @JvmStatic
    fun accessLevelToString(folderAccessLevelType: FolderAccessLevelType): String =
        when (folderAccessLevelType) {
            FolderAccessLevelType.PRIVILEGE_OWNERS -> "involves"
            FolderAccessLevelType.ALL -> "members"
        }

    @JvmStatic
    fun objectTypeToName(objectType: ObjectType): String =
        when (objectType) {
            ObjectType.TASK -> "task"
            ObjectType.FILE -> "work"
            ObjectType.EVENT -> "event"
            ObjectType.POST -> "post"
            ObjectType.ENTRY -> "entry"
            ObjectType.ROOM -> "room"
            ObjectType.PROJECT -> "project"
            ObjectType.USER -> "member"
            ObjectType.FOLDER -> "collection"
            ObjectType.TEST_CASE -> "testcase"
            ObjectType.TODO -> "todo"
            ObjectType.UNDEFINED -> "undefined"
        }
}
