/*
 * Holds a DetailBaseView callback on top of the inherited BasePresenter state and adds no
 * behaviour of its own.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.view.DetailBaseView;

public class DetailBasePresenter extends BasePresenter {

    private DetailBaseView callback;

    public DetailBasePresenter(DetailBaseView callback) {
        super();
        this.callback = callback;
    }

}
