package app.model.common

/**
 * A name with the address of the icon that goes with it; both may be missing.
 */
data class NameIconPair(val name: String?, val iconUrl: String?) {
    val icon: String?
        get() = iconUrl
}
