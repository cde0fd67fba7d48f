/*
 * Fills a TextView with text in which two fragments are clickable and open the terms-of-service or
 * privacy-policy URL through an ACTION_VIEW intent. setPolicySpanText uses the order clickable
 * terms, separator, clickable privacy. setPolicySpanText2 takes its Context from the view and uses
 * the order plain, clickable privacy, plain, clickable terms. In both, each URL is read from
 * AccountFacade's preference when the span is clicked, not when the text is built.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.utils.ClickAwareStringBuilder;

/**
 * 隐私协议跳转设置
 */
public class PolicySpanUtil {

    public static void setPolicySpanText(TextView view, Context context) {

        String terms = context.getString(R.string.account_terms_of_services);
        String and = context.getString(R.string.account_separator_and);
        String privacy = context.getString(R.string.account_privacy_policy);
        //隐私协议跳转
        view.setText(new ClickAwareStringBuilder()
                .appendClickable(terms, new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // The URL is fetched on every click, so a preference change made after the
                        // text was set still applies. The activity is started from the clicked
                        // view's context.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountFacade.getPreference().getTermsOfService()));
                        v.getContext().startActivity(intent);
                    }
                })
                .append(and)
                .appendClickable(privacy, new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountFacade.getPreference().getPrivacyUrl()));
                        v.getContext().startActivity(intent);
                    }
                })
                .build());
        // Without a LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so
        // the links would not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setPolicySpanText2(TextView view) {
        Context context = view.getContext();
        String terms = context.getString(R.string.account_protocol_1);
        String and = context.getString(R.string.account_protocol_2);
        String privacy = context.getString(R.string.account_protocol_3);
        String service = context.getString(R.string.account_protocol_4);
        //隐私协议跳转
        view.setText(new ClickAwareStringBuilder()
                .append(terms)
                .appendClickable(and, new ClickableSpan() {
                    // Here the second string resource is the clickable one, and it opens the
                    // privacy URL rather than the terms URL.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountFacade.getPreference().getPrivacyUrl()));
                        v.getContext().startActivity(intent);
                    }
                })
                .append(privacy)
                .appendClickable(service, new ClickableSpan() {
                    // The fourth string resource opens the terms-of-service URL.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountFacade.getPreference().getTermsOfService()));
                        v.getContext().startActivity(intent);
                    }
                })
                .build());
        // Needed again here, for the same reason as in setPolicySpanText.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
