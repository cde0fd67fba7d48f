/*
 * Mutable comment payload whose text, attachment and mention fields all default to null.
 */
package com.lanvaza.todo.model

data class CommentContent(
        var comment: String? = null,
        var attachments: List<String>? = null,
        var mentionIds: List<String>? = null,
        var attachmentComment: String? = null)
