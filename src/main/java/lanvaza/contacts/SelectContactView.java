/*
 * Screen contract that receives the merged, pinyin-sorted contact list from
 * SelectContactPresenter.
 */
package lanvaza.contacts;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.SelectContactInfo;

import java.util.List;

public interface SelectContactView extends BaseView {
    void showContacts(List<SelectContactInfo> contacts);
}
