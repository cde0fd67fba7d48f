/*
 * Shows an account and password sign-in form inside a WelcomeActivity and hands the trimmed values
 * to a SignInPresenter. Sign-in starts from the button or from the keyboard's go action on the
 * password field. On success the session is entered and a widget refreshed, while non-empty errors
 * appear in a TextView. The other-account link is forwarded to a SignByOthersListener taken from
 * newInstance, or failing that from the parent fragment or host.
 */
package com.lanvaza.lanvaza.login;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.WelcomeActivity;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.lanvaza.receiver.MeWidgetProvider;
import com.lanvaza.lanvaza.util.SessionUtils;
import com.lanvaza.account.widget.PassWordEditText;

public class SignInViaAdFragment extends BaseFragment implements SignInView {

    private SignByOthersListener signByOthersListener;
    /**
     * The listener is kept only in a field; after recreation onAttach takes it from the parent
     * fragment or host when either implements it.
     */
    public static SignInViaAdFragment newInstance(SignByOthersListener listener) {
        SignInViaAdFragment signByAdFragment = new SignInViaAdFragment();
        signByAdFragment.signByOthersListener = listener;
        return signByAdFragment;
    }

    @BindView(R.id.et_account)
    EditText mAccountEt;
    @BindView(R.id.password_input)
    PassWordEditText mPasswordInput;
    @BindView(R.id.tv_sign_in_error)
    TextView mSignInErrorTv;
    @BindView(R.id.bt_sign_in)
    Button mSignInBt;

    private SignInPresenter presenter;
    private WelcomeActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not a WelcomeActivity; activity is later used for the
        // action bar, the input method service and session entry.
        activity = (WelcomeActivity) context;
        // A listener passed to newInstance wins; otherwise the parent fragment is preferred over
        // the host, and if neither implements the interface the field stays null and the link does
        // nothing.
        if (signByOthersListener == null) {
            if (getParentFragment() instanceof SignByOthersListener) {
                signByOthersListener = (SignByOthersListener) getParentFragment();
            } else if (context instanceof SignByOthersListener) {
                signByOthersListener = (SignByOthersListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Paired with setHasOptionsMenu in onCreate, this empties whatever menu items were added
        // while this form is shown.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sign_in_via_ad, container, false);
        bindViews(this, view);

        presenter = new SignInPresenter(this);

        setupActionBar();
        setupPasswordInput();
        return view;
    }

    private void setupActionBar() {
        // The host's action bar is blanked and hidden; a null action bar is skipped.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
            actionBar.hide();
        }
    }

    private void setupPasswordInput() {
        mPasswordInput.setAlwaysShowRightFirstDrawable(true);
        mPasswordInput.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * The keyboard is hidden for every editor action, even ones that are then ignored and return
     * false so default handling continues.
     */
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        hideKeyboard();

        // only a key-down (or keyless) "go" action from the keyboard signs in
        if ((event != null && event.getAction() != 0) || actionId != 2) {
            return false;
        }
        signIn();
        return true;
    }


    @OnClick(R.id.bt_sign_in)
    void onClickSignIn() {
        signIn();
    }

    private void signIn(){
        hideKeyboard();
        // Both values are trimmed, so outer spaces in the password are dropped too; empty fields
        // are still passed to the presenter.
        String account = mAccountEt.getText().toString().trim();
        String password = mPasswordInput.getText().toString().trim();
        presenter.signInWithAccount(account, password);
    }

    @OnClick(R.id.tv_other_account_sign_in)
    void onClickSignByOthers(){
        if (signByOthersListener != null) {
            signByOthersListener.onSignByOthers();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSignInBt.getWindowToken(), 0);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onSignInSuccess() {
        // Enters the session with the host activity, then refreshes MeWidgetProvider's widget.
        SessionUtils.enter(activity);
        MeWidgetProvider.updateWidget(activity);
    }

    @Override
    public void showError(String error) {
        // An empty message is ignored, leaving any earlier error text on screen.
        if (StringUtils.isNotEmpty(error)) {
            mSignInErrorTv.setText(error);
            mSignInErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    public interface SignByOthersListener{
        void onSignByOthers();
    }
}
