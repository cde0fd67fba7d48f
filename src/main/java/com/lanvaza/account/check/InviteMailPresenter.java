/*
 * Asks the account logic to send an activation mail on the io scheduler and ignores the outcome
 * through empty consumers.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.base.AccountBasePresenter;

import schedulers.SchedulerProvider;

import rxutil.EmptyConsumers;

public class InviteMailPresenter extends AccountBasePresenter {

    public void sendActiveEmail(String account) {
        mAccountLogic.sendActiveEmail(account)
                .subscribeOn(SchedulerProvider.io()).subscribe(EmptyConsumers.empty());
    }
}
