/*
 * Identity function that returns the activity list resource unchanged, for use in LiveData
 * mapping.
 */
package com.lanvaza.lanvaza.customfield

import androidx.arch.core.util.Function
import com.lanvaza.Resource
import com.lanvaza.model.Activity

object ProjectStatusIdentityMapper : Function<Resource<List<Activity>>, Resource<List<Activity>>> {
    override fun apply(it: Resource<List<Activity>>) = it
}
