/*
 * Starts the account entry activity with an API type code and the auth response as extras, then
 * asks ActivityCollector to finish the activities it tracks.
 */
package com.lanvaza.account.tools;

import android.content.Context;
import android.content.Intent;

import com.lanvaza.account.response.AccountAuthRes;

public class AccountEntryUtil {

    public static void launchEntryAndFinishAll(Context context, int apiType, AccountAuthRes accountAuth) {
        try {
            // The target is resolved by name at runtime; if the class is absent, the stack trace
            // is printed and nothing is started or finished.
            Class clazz = Class.forName("com.lanvaza.account.AccountEntryActivity");
            Intent intent = new Intent(context, clazz);
            intent.putExtra(AccountConstant.EXTRA_ACCOUNT_API_TYPE, apiType);
            intent.putExtra(AccountConstant.EXTRA_ACCOUNT_AUTH, accountAuth);
            context.startActivity(intent);
            // Runs after startActivity, so the entry screen is already requested before the
            // current screens close.
            ActivityCollector.finishAll();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
