/*
 * View for a post preview that can hide loading or show an error.
 */
package preview;

import com.lanvaza.lanvaza.view.BaseView;

public interface PostView extends BaseView {
    void hideLoading();
    void showError();
}
