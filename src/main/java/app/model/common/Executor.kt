/*
 * Holds an executor's name and icon, either of which may be null.
 */
package app.model.common

data class Executor(val name: String?, val icon: String?)
