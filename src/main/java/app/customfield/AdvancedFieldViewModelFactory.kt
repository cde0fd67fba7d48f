/*
 * Lets a ViewModelProvider build AdvancedFieldViewModel with constructor arguments by holding them
 * and passing them straight through on create.
 */
package app.customfield

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvaza.model.CustomField
import com.lanvaza.model.Event
import com.lanvaza.model.Project
import com.lanvaza.model.Task

class AdvancedFieldViewModelFactory(private val customField: CustomField, private val task: Task?, private val event: Event?,
                                    private val project: Project?, private val organizationId: String) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked, so an AdvancedFieldViewModel is returned whatever modelClass asks
     * for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AdvancedFieldViewModel(customField, task, event, project, organizationId) as T

}
