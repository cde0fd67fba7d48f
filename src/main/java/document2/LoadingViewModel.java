/*
 * Adds one bindable loading flag, set through setLoading, to the base load view model.
 */
package document2;

import androidx.databinding.ObservableBoolean;

import app.base.LoadViewModel;

public class LoadingViewModel extends LoadViewModel {
    public ObservableBoolean loading = new ObservableBoolean(false);
    public void setLoading(boolean load) {
        loading.set(load);
    }
}
