/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.agoo), which no Maven registry serves.
 * The answer to a register, bind or unbind call.
 */
package com.taobao.agoo;

public abstract class IRegister {

    public abstract void onSuccess(String deviceToken);

    public abstract void onFailure(String errorCode, String errorMessage);
}
