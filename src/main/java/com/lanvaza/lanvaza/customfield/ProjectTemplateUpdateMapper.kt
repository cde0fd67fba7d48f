/*
 * Identity function that returns the custom field list resource unchanged, used to map the
 * template update LiveData.
 */
package com.lanvaza.lanvaza.customfield

import androidx.arch.core.util.Function
import com.lanvaza.Resource
import com.lanvaza.model.CustomField

object ProjectTemplateUpdateMapper : Function<Resource<List<CustomField>>, Resource<List<CustomField>>> {
    override fun apply(it: Resource<List<CustomField>>) = it
}
