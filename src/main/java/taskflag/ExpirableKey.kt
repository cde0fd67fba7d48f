/*
 * Names a flag by key with an optional expiry. Equality and hashing use only the key, so sets
 * treat keys with different expiries as duplicates.
 */
package taskflag

import java.util.Calendar

open class ExpirableKey(val key: String) {
    private var expiry: Calendar? = null

    // True once the current time is past the expiry
    val isExpired: Boolean
        get() {
            return expiry?.before(Calendar.getInstance()) ?: false
        }

    fun setExpiry(expiry: Calendar?) {
        this.expiry = expiry
    }

    override fun equals(other: Any?): Boolean {
        return other is ExpirableKey && key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
