/*
 * Holds one LiveData Boolean that carries the protocol checkbox state between observers.
 */
package com.lanvaza.account.check;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ProtocolCheckedViewModel extends ViewModel {

    private final MutableLiveData<Boolean> checkedViewModel = new MutableLiveData();

    public final MutableLiveData<Boolean> getCheckedViewModel() {
        return this.checkedViewModel;
    }
}
