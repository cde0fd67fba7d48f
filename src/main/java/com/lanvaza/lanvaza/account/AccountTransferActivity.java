package com.lanvaza.lanvaza.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.LogUtils;

/**
 * Takes over an account handed to the home screen: an intent that carries a sign-in result
 * (AccountAuthRes under AccountConstant.EXTRA_ACCOUNT_AUTH) replaces the current session with that
 * account through AccountManager2.loginWithResponse, which restarts the app. HomePresenter2 asks
 * handleAccountTransfer first and skips the home setup when it takes the intent.
 */
public class AccountTransferActivity extends AppCompatActivity {

    private static final String TAG = "AccountTransferActivity";

    /**
     * Returns true and opens this screen when the intent carries an account; false otherwise.
     */
    public static boolean handleAccountTransfer(Context context, @Nullable Intent intent) {
        if (readAuth(intent) == null) {
            return false;
        }
        Intent transfer = new Intent(context, AccountTransferActivity.class);
        transfer.putExtras(intent);
        if (!(context instanceof android.app.Activity)) {
            transfer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(transfer);
        return true;
    }

    @Nullable
    static AccountAuthRes readAuth(@Nullable Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        Object auth = intent.getSerializableExtra(AccountConstant.EXTRA_ACCOUNT_AUTH);
        return auth instanceof AccountAuthRes ? (AccountAuthRes) auth : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_transfer);
        AccountAuthRes auth = readAuth(getIntent());
        if (auth == null) {
            finish();
            return;
        }
        try {
            AccountManager2.getInstance().loginWithResponse(auth);
        } catch (Exception e) {
            LogUtils.error(TAG, e, e);
            finish();
        }
    }
}
