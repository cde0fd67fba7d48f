package template

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Fills the text templates of a server-described plugin card: `{{name}}` (or a dotted path such
 * as `{{timer.state}}`) is replaced by that value of the given JSON object; an unknown name is
 * left as it is written.
 */
object TemplateUtils {

    private val PLACEHOLDER = Regex("\\{\\{\\s*([\\w.]+)\\s*\\}\\}")

    @JvmStatic
    fun render(template: String?, variables: JsonObject?): String = renderWithJson(template, variables)

    /** Same as [render], with the fields of one data item as the values. */
    @JvmStatic
    fun renderWithJson(template: String?, json: JsonObject?): String {
        if (template == null) return ""
        if (json == null) return template
        return PLACEHOLDER.replace(template) { match ->
            val value = lookup(json, match.groupValues[1])
            if (value == null) match.value else textOf(value)
        }
    }

    /**
     * A visibility rule: absent means shown; a JSON boolean is taken as is; a string is rendered
     * with the variables (a leading `!` negates it) and counts as false when it is empty,
     * "false", "0" or "null".
     */
    @JvmStatic
    fun evaluateCondition(condition: JsonElement?, variables: JsonObject?): Boolean {
        if (condition == null || condition.isJsonNull) return true
        if (!condition.isJsonPrimitive) return true
        val primitive = condition.asJsonPrimitive
        if (primitive.isBoolean) return primitive.asBoolean
        if (primitive.isNumber) return primitive.asDouble != 0.0
        var expression = primitive.asString.trim()
        var negate = false
        while (expression.startsWith("!")) {
            negate = !negate
            expression = expression.substring(1).trim()
        }
        var rendered = render(expression, variables).trim()
        if (rendered == expression && variables != null) {
            // A bare name such as "running" is read from the variables as well.
            lookup(variables, expression)?.let { rendered = textOf(it) }
        }
        val truthy = rendered.isNotEmpty() && rendered != "false" && rendered != "0" && rendered != "null"
        return truthy != negate
    }

    private fun lookup(root: JsonObject, path: String): JsonElement? {
        var current: JsonElement? = root
        for (key in path.split('.')) {
            current = if (current != null && current.isJsonObject) current.asJsonObject.get(key) else return null
        }
        return current
    }

    private fun textOf(value: JsonElement): String =
        if (value.isJsonPrimitive) value.asString else if (value.isJsonNull) "" else value.toString()
}
