/*
 * Feedback callbacks: submission success, the data for an uploaded attachment, or an error
 * message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.data.FeedbackUploadResponse;

public interface FeedbackView extends BaseView {
    void feedbackSuc();

    void onUploadSuc(FeedbackUploadResponse.Upload data);

    void onError(String errorMsg);
}
