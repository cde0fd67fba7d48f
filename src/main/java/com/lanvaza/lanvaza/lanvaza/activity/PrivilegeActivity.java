/*
 * Shows the user's invitation privilege status and lets them invite others or see who they
 * invited. On creation it fetches privilege info on an IO thread and hides the loading overlay
 * when either a result or an error arrives. From the emoji section's end date it fills the intro
 * text, the validity line, the month progress bar and the invitation-list button. The response is
 * kept in a field so that a later tap on the list button can add one row per invitee to the
 * container. A tap on the email button opens a share chooser whose body carries the current user
 * id. The subscription is disposed in onDestroy so its callbacks stop touching views once the
 * activity is gone.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.client.response.PrivilegeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.util.DateUtil;
import app.util.DensityUtil;
import com.lanvaza.client.factory.CoreApiFactory;

import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PrivilegeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.look_up_invitation)
    TextView lookUpInvitation;
    @BindView(R.id.invitation_container)
    LinearLayout invitationContainer;

    @BindView(R.id.invite_by_email)
    TextView inviteByEmail;
    @BindView(R.id.validity)
    TextView validity;
    @BindView(R.id.progressBar)
    ProgressBar inviteProgressBar;
    @BindView(R.id.InviteProgressLayout)
    RelativeLayout inviteProgressLayout;
    @BindView(R.id.progressBarLayout)
    View progressLayout;
    /**
     * Last response delivered by the request, read by onClick to build invitee rows; it stays null
     * until the success callback runs.
     */
    private PrivilegeResponse response;

    /**
     * Handle to the privilege request, kept so that onDestroy can cancel it.
     */
    private Disposable privilegeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege);
        // Binding has to follow setContentView so the annotated views exist; setSupportActionBar
        // and initViews both use them right after.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initViews();
    }

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        actionBar.setTitle(R.string.get_evangelist_privilege);
        // The layout's overlay shows while the request runs.
        progressLayout.setVisibility(View.VISIBLE);
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // lets both callbacks touch views directly.
        privilegeDisposable = CoreApiFactory.getInstance().buildTbApi()
                .getPrivilegeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PrivilegeResponse>() {
                    @Override
                    public void accept(PrivilegeResponse privilegeResponse) {
                        PrivilegeActivity.this.response = privilegeResponse;
                        progressLayout.setVisibility(View.GONE);
                        // The response and its emoji section must both be present; otherwise only
                        // the overlay is hidden and every view keeps its layout state.
                        if (privilegeResponse != null && privilegeResponse.getEmoji() != null) {
                            // The month count is computed once and used both as a format argument
                            // for the title and as the progress bar value.
                            int months = DateUtil.getBetweenMonths(new Date(), privilegeResponse.getEmoji().getEndDate());
                            // While the end date is still ahead, the title is formatted with the
                            // invitee count and then the months, for example (2, 5) for two
                            // invitees and five months; otherwise a fixed text is shown.
                            introduce.setText(DateUtil.isAfterToday(privilegeResponse.getEmoji().getEndDate()) ?
                                    String.format(getString(R.string.evangelist_title5),
                                            privilegeResponse.getEmoji().getInvitees().size(),
                                            months) :
                                    getString(R.string.evangelist_title4));
                            inviteProgressLayout.setVisibility(DateUtil.isAfterToday(privilegeResponse.getEmoji().getEndDate()) ?
                                    View.VISIBLE : View.GONE);
                            // Reads back the visibility just set instead of repeating the date
                            // test, so the validity line and progress are filled exactly when
                            // their layout is shown.
                            if (inviteProgressLayout.getVisibility() == View.VISIBLE) {
                                validity.setText(String.format(getResources().getString(R.string.invite_validity),
                                        DateUtil.format_YYYY_MM_DD(privilegeResponse.getEmoji().getEndDate())));
                                // The bar's position is the raw month count; its maximum comes
                                // from the layout.
                                inviteProgressBar.setProgress(months);
                            }
                            // The list button uses the same end-date test, so it only appears
                            // while the privilege is still running.
                            lookUpInvitation.setVisibility(DateUtil.isAfterToday(privilegeResponse.getEmoji().getEndDate()) ?
                                    View.VISIBLE : View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the overlay is hidden; the texts and buttons keep what
                        // the layout gives them.
                        progressLayout.setVisibility(View.GONE);
                    }
                });
        // Listeners are attached right after subscribing, so they are live before the response
        // arrives.
        inviteByEmail.setOnClickListener(this);
        lookUpInvitation.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (privilegeDisposable != null) {
            // Disposing keeps the callbacks from running against views of a destroyed activity.
            privilegeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like back, but the method still returns whatever the superclass
        // returns.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_by_email:
                // ACTION_SEND with text/plain wrapped in a chooser lets the user pick any sending
                // app; the subject and body come from resources, and the body is formatted with
                // the current user id.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_mail_subject));
                intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.invite_mail_body), AccountManager2.getInstance().getUserId()));
                startActivity(Intent.createChooser(intent, getString(R.string.send_email_choose_tip)));
                break;
            case R.id.look_up_invitation:
                // Hiding the button on the first tap keeps the invitee rows from being added to
                // the container a second time.
                lookUpInvitation.setVisibility(View.GONE);
                // One row per invitee in list order, showing the email and the invite date in
                // pattern yyyy.M.dd (unpadded month, two-digit day).
                for (int i = 0; i < response.getEmoji().getInvitees().size(); i++) {
                    View item = LayoutInflater.from(this).inflate(R.layout.item_invite_record, null);
                    ((TextView) item.findViewById(R.id.email_text)).setText(response.getEmoji().getInvitees().get(i).getEmail());
                    ((TextView) item.findViewById(R.id.date_text)).setText(
                            DateUtil.formatDate(response.getEmoji().getInvitees().get(i).getInvited(), "yyyy.M.dd"));
                    // The row height of 28 dp is converted to pixels, while the top margin of 13
                    // is passed as raw pixels.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(this, 28.0F));
                    params.setMargins(0, 13, 0, 0);
                    item.setLayoutParams(params);
                    invitationContainer.addView(item);
                }
                break;
        }
    }


}
