/*
 * Item whose equality and hash combine id, name and type; name is var, so renaming an item held in
 * a hash set or map breaks its lookup.
 */
package com.lanvaza.lanvaza.task

class TypedNameItem(val id: String, var name: String, val type: String) {
    companion object {}

    override fun equals(other: Any?): Boolean {
        val item = other as? TypedNameItem ?: return false
        return id == item.id && name == item.name && type == item.type
    }

    override fun hashCode(): Int {
        return (id.hashCode() * 31 + name.hashCode()) * 31 + type.hashCode()
    }
}
