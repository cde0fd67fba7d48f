/*
 * Screen contract for showing a single hint text.
 */
package app.message.list;

import com.lanvaza.lanvaza.view.BaseView;

public interface HintView extends BaseView {
    void showHint(String hintText);
}
