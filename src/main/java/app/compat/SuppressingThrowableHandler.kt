/*
 * Hands a second exception to the first through addSuppressed when the Android SDK level allows
 * it, and otherwise defers to the base handler's tryNext.
 */
package app.compat

import platform.ThrowableHandler

open class SuppressingThrowableHandler : ThrowableHandler() {

    override fun tryNext(cause: Throwable, exception: Throwable) {
        // addSuppressed is used from API 19 on, or when the SDK level is unknown
        if (VersionHolder.sdkInt.isAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.tryNext(cause, exception)
        }
    }

    private object VersionHolder {
        /**
         * Read once by reflection; any failure or a non-positive value gives null.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun Int?.isAtLeast(i: Int) = this == null || this >= i
}
