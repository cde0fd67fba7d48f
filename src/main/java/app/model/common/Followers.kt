/*
 * Holds follower member icons, possibly null, and whether followers may be updated.
 */
package app.model.common

data class Followers(val memberIcon: List<String>?, val canUpdateFollowers: Boolean)
