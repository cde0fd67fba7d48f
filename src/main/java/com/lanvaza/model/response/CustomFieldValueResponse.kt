/*
 * Reply with a field's plain choices and cascading choice data, either of which may be null.
 */
package com.lanvaza.model.response

import com.lanvaza.model.CascadingFieldChoiceData
import com.lanvaza.model.CustomField

data class CustomFieldValueResponse(val choices: List<CustomField.Choice>?,
                                    val cascadingFieldChoiceData: CascadingFieldChoiceData?)
