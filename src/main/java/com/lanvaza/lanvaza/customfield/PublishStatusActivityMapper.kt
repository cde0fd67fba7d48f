/*
 * Identity function that returns the activity resource unchanged, for mapping the posted activity
 * LiveData.
 */
package com.lanvaza.lanvaza.customfield

import androidx.arch.core.util.Function
import com.lanvaza.Resource
import com.lanvaza.model.Activity

object PublishStatusActivityMapper : Function<Resource<Activity>, Resource<Activity>> {
    override fun apply(it: Resource<Activity>) = it
}
