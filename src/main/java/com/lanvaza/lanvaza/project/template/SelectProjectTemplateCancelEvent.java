/*
 * Empty marker type with no fields; only its type carries meaning.
 */
package com.lanvaza.lanvaza.project.template;

import kotlin.Metadata;

@Metadata
public final class SelectProjectTemplateCancelEvent {
}
