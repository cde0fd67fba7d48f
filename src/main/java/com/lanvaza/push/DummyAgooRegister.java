/*
 * Agoo registration callback whose success and failure handlers do nothing.
 */
package com.lanvaza.push;

import com.taobao.agoo.IRegister;

public final class DummyAgooRegister extends IRegister {

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFailure(String s, String s1) {

    }
}
