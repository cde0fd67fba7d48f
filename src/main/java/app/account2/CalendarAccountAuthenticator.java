/*
 * Connects the calendar sync account to Android's AccountManager. addAccount and the fallback path
 * of getAuthToken return a bundle holding an Intent for AuthenticatorActivity rather than a
 * finished result, and that Intent carries the AccountAuthenticatorResponse so the activity can
 * answer the original request. getAuthToken accepts only one token type and returns a result
 * bundle when the account has a stored password. The other operations throw, return null or answer
 * false.
 */
package app.account2;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvaza.calendar.sync.AuthenticatorActivity;

public class CalendarAccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Used to build the AuthenticatorActivity intents and to get the AccountManager.
     */
    private final Context context;

    public CalendarAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Property editing is not offered, so the call fails with an exception instead of
        // returning a bundle.
        throw new UnsupportedOperationException();
    }

    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // Returning KEY_INTENT makes the framework launch the login screen instead of creating an
        // account here; the response extra lets that screen report success or failure back to the
        // requester.
        final Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // Returns a fixed token when the account has a stored password.
        Bundle result;
        // Any other token type gets an error-message bundle rather than an exception, so the
        // caller receives a normal failed result.
        if (!authTokenType.equals("com.mycalendar.sync")) {
            result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }

        final AccountManager am = AccountManager.get(context);

        final String password = am.getPassword(account);
        String authToken = "testtest";
        // The emptiness check is on the literal token, so only a stored password decides between
        // returning a token and re-prompting; a null password falls through to the intent below.
        if (password != null && !TextUtils.isEmpty(authToken)) {

            result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            // The account type written here is the same literal as the accepted token type; it is
            // not read from account.type.
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.mycalendar.sync");
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }

        // If we get here, then we couldn't access the user's password - so we
        // need to re-prompt them for their credentials. We do that by creating
        // an intent to display our AuthenticatorActivity panel.
        final Intent intent = new Intent(context, AuthenticatorActivity.class);
        // These extras give the activity the account name to prefill and the token type to request
        // again.
        intent.putExtra("username", account.name);
        intent.putExtra("authtokenType", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // we don't support updating credentials
        return null;
    }

    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        // Always answers false (no) for any feature query.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

}
