package callback;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

/**
 * List result callbacks; onError passes no cause to the implementer.
 */
public interface ListCallback<T> extends BaseView {

    void onDataLoaded(List<T> items);

    void onMoreLoaded(List<T> items);

    void onError();
}
