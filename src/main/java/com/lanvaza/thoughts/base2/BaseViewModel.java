package com.lanvaza.thoughts.base2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

  /**
   * Latest error posted by a subclass, for observers to react to.
   */
  public MutableLiveData<Throwable> error = new MutableLiveData<>();

  /**
   * The same LiveData as error, under the name that the Kotlin view models and
   * FolderDetailFragment use.
   */
  public final MutableLiveData<Throwable> errorLiveData = error;
}
