/*
 * Supplies the arguments CascadingFieldViewModel needs, since its constructor takes parameters a
 * default provider cannot fill.
 */
package com.lanvaza.lanvaza.customfield.cascadingfield

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanvaza.model.CascadingFieldChoice
import com.lanvaza.model.CascadingFieldNode
import com.lanvaza.model.CustomField

class CascadingFieldViewModelFactory(
    private val customField: CustomField,
    private val promoteNode: CascadingFieldNode,
    private val noneChoice: CascadingFieldChoice,
    private val organizationId: String,
) : ViewModelProvider.Factory {

    /**
     * Builds the view model whatever modelClass is requested; the cast is unchecked, so a mismatch
     * surfaces at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CascadingFieldViewModel(customField, promoteNode, noneChoice, organizationId) as T
    }
}
