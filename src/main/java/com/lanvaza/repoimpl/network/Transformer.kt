/*
 * Converts between domain enums and the strings used in network paths. toObjectType reads plural
 * path segments, toPathSegment writes them and toSingularName gives the singular form. Folder
 * access levels map to and from "involves" and "members". Unknown strings fall back to UNDEFINED
 * or ALL instead of failing. JvmName makes Java callers see these as static methods of a class
 * named Transformer.
 */
@file:JvmName("Transformer")

package com.lanvaza.repoimpl.network

import com.lanvaza.domain.FolderAccessLevelType
import com.lanvaza.domain.ObjectType
import com.lanvaza.model.BoundToObjectType

fun toBoundPath(type: BoundToObjectType): String {
    // Forms the plural by appending "s" to the enum constant name, keeping its case exactly as
    // declared.
    return type.name + "s"
}

fun toFolderAccessLevelString(folderAccessLevelType: FolderAccessLevelType): String {
    return when (folderAccessLevelType) {
        FolderAccessLevelType.PRIVILEGE_OWNERS -> "involves"
        FolderAccessLevelType.ALL -> "members"
    }
}

/**
 * Any string other than "involves", including an empty one, yields ALL, so both values survive a
 * round trip through toFolderAccessLevelString.
 */
fun toFolderAccessLevel(string: String): FolderAccessLevelType {
    return when (string) {
        "involves" -> FolderAccessLevelType.PRIVILEGE_OWNERS
        "members" -> FolderAccessLevelType.ALL
        else -> FolderAccessLevelType.ALL
    }
}

/**
 * Reverses toPathSegment for each listed segment; for example "works" gives FILE and "members"
 * gives USER, while anything else, "undefined" included, gives UNDEFINED.
 */
fun toObjectType(type: String): ObjectType {
    return when (type) {
        "tasks" -> ObjectType.TASK
        "works" -> ObjectType.FILE
        "events" -> ObjectType.EVENT
        "posts" -> ObjectType.POST
        "entries" -> ObjectType.ENTRY
        "rooms" -> ObjectType.ROOM
        "projects" -> ObjectType.PROJECT
        "members" -> ObjectType.USER
        "collections" -> ObjectType.FOLDER
        "testcases" -> ObjectType.TEST_CASE
        "todos" -> ObjectType.TODO
        else -> ObjectType.UNDEFINED
    }
}

fun toSingularName(objectType: ObjectType): kotlin.String {
    return when (objectType) {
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

/**
 * The when covers every ObjectType and must stay exhaustive, so a new constant fails to compile
 * until it gets a segment here and in toSingularName.
 */
fun toPathSegment(objectType: ObjectType): kotlin.String {
    return when (objectType) {
        ObjectType.TASK -> "tasks"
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
}
