/*
 * Screen callbacks for one note: its title, the creation date with the creator's name, and parsed
 * content.
 */
package com.lanvaza.lanvaza.finder;

import com.lanvaza.lanvaza.view.BaseView;

import android.text.Spanned;

import java.util.Date;

public interface YinXiangNoteView extends BaseView {
    void setTitle(String title);

    void showCreatedInfo(Date createdDate, String name);

    void showContent(Spanned content);
}
