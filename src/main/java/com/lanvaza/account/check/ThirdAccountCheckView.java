/*
 * Lets a presenter show or hide the terms of service.
 */
package com.lanvaza.account.check;

public interface ThirdAccountCheckView {

    void hideTermsOfService();
    void showTermsOfService();

}
