/*
 * Catalog entry for a whole smart group: named with the all-stories string when its type is
 * "story", the all-bugs string for any other type, and counted by the group's total tasks.
 */
package app.catalog

import android.content.Context
import com.lanvaza.model.scrum.SmartGroup
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.scrum.catalog.Category

class AllCategories(smartGroup: SmartGroup) : Category(smartGroup, null) {

  override fun getGroupName(context: Context): String {
    return context.run {
      if (smartGroup.type == "story") {
        getString(R.string.all_stories)
      } else {
        getString(R.string.all_bugs)
      }
    }
  }

  override fun getResourceCount(): Int = smartGroup.totalTaskCount

  companion object CategoryKeys {

    val categoryKey = "AllCategories"

  }

}
