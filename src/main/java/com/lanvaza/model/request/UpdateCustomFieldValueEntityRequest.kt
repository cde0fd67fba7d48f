/*
 * Request body that pairs one custom field id with its full new list of values.
 */
package com.lanvaza.model.request

import com.lanvaza.model.CustomFieldValue

class UpdateCustomFieldValueEntityRequest(val _customfieldId: String, val value: List<CustomFieldValue>)
