/*
 * Observable screen state: an error, an empty flag and a loading flag, all starting unset or
 * false; clear is a hook that does nothing here.
 */
package app.base;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class LoadViewModel extends BaseObservable {
  public ObservableField<Throwable> error = new ObservableField<>();
  public ObservableBoolean empty = new ObservableBoolean(false);
  public ObservableBoolean loading = new ObservableBoolean(false);

  public void clear() {

  }
}
