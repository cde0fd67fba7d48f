/*
 * Holds a flow status's name and its kind, both nullable.
 */
package app.model.common

data class FlowStatus(val name: String?, val statusKind: String?)
