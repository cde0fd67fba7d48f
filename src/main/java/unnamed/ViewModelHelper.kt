package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/** The activity's view model of that class, made by the default (application-aware) factory. */
object ViewModelHelper {
    @JvmStatic
    fun <T : ViewModel> get(activity: FragmentActivity, modelClass: Class<T>): T =
        ViewModelProviders.of(activity).get(modelClass)
}
