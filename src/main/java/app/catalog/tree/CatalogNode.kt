package app.catalog.tree

class CatalogNode<T>(
        val id: String,
        val parentId: String?,
        var value: T,
        val depth: Int,
        var children: MutableList<CatalogNode<T>> = ArrayList<CatalogNode<T>>(),
        var expanded: Boolean = false) {

    /**
     * Identity is the id alone. Value, depth and children are ignored, so list remove or indexOf
     * match by id.
     */
    override fun equals(rhs: Any?): Boolean {
        return (rhs as? CatalogNode<*>)?.let { id == it.id } ?: false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /** The node's value, for callers that read it as a call. */
    fun value(): T = value

    // shallow copy, the children list is shared
    fun copy(): CatalogNode<T> = CatalogNode(id, parentId, value, depth, children, expanded)
}
