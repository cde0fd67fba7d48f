/*
 * Pairs a crumb's display text with the value it stands for.
 */
package breadcrumb

data class Breadcrumb<T> constructor(
        val text: String,
        val payload: T
)
