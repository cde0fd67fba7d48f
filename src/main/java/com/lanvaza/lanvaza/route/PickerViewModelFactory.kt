/*
 * Creates a PickerViewModel over the given range for ViewModelProvider, whatever model class is
 * requested.
 */
package com.lanvaza.lanvaza.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PickerViewModelFactory(private val pickerRange: PickerRange) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PickerViewModel(pickerRange) as T
    }
}
