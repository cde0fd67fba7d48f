/*
 * Entry detail callbacks: load, archive toggle, favorite change, deletion, and involver, note and
 * date updates that return the Entry.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Entry;

public interface EntryDetailView extends BaseView {


    void getEntrySuc(Entry entry);

    void archiveCallBack(boolean isArchive);

    void changeEventFavorite();
    void deleteEntrySuc();

    void setInvolverSuc(Entry entry);

    void setEntryNoteSuc(Entry entry);

    void setentryDateSuc(Entry result);
}
