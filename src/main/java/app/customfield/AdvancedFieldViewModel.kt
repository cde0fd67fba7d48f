/*
 * Serves the value picker for one advanced custom field by working out whether the field belongs
 * to a task, an event or a project. It passes that target type and id, with the organization and
 * project ids, to FieldLogic for recommendations, keyword search and the create-link lookup.
 * Recommendations drop values the field already holds, log failures and come out as LiveData view
 * state. Search results and the create link are returned as Rx streams for the caller to subscribe
 * to.
 */
package app.customfield

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.logic.FieldLogic
import app.util.ViewState
import app.util.toLiveData
import com.lanvaza.maybeToViewState
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import com.lanvaza.model.Event
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.utils.LogUtils
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class AdvancedFieldViewModel(private val customField: CustomField, private val task: Task?, private val event: Event?, private val project: Project?, private val organizationId: String) : ViewModel() {

    private val fieldLogic = FieldLogic()

    private val targetId: String?
    private val targetType = if (task != null) {
        targetId = task._id
        "task"
    } else if (event != null) {
        targetId = event._id
        "event"
    } else {
        targetId = null
        "project"
    }

    /**
     * Example: if the field already holds A and B and the server recommends A and C, only C
     * reaches the view state.
     */
    fun getRecommendedValues(): LiveData<ViewState<List<CustomFieldValue>>> = fieldLogic.getRecommendAdvancedFieldValues(customField._customfieldId, targetType, targetId, organizationId, project?._id)
                    .map { filterSelectedValues(it) }
                    .doOnError { logLoadError(it) }
                    .maybeToViewState().toLiveData()

    fun searchValues(keyword: String): Flowable<List<CustomFieldValue>> = fieldLogic.searchFieldValues(customField._customfieldId, targetType, targetId, organizationId, project?._id, keyword)
            .toFlowable()

    /**
     * Only the redirect URL is kept, and it is delivered on the main thread.
     */
    fun getAdvancedFieldCreateUrl(id: String): Single<String> = fieldLogic.getAdvancedFieldCreateUrl(id, targetType, targetId, organizationId, project?._id)
            .map { it.redirect }
            .observeOn(AndroidSchedulers.mainThread())

    fun getCustomField() = customField

    /**
     * contains() decides what counts as already chosen, so matching uses CustomFieldValue
     * equality; a null value list keeps every value.
     */
    private fun filterSelectedValues(values: List<CustomFieldValue>) = values.filter { customField.customFieldValues?.contains(it) != true }

    private fun logLoadError(throwable: Throwable) {
        LogUtils.error("AdvancedFieldViewModel", "Load Error", throwable)
    }
}
