/*
 * Callbacks for resolving a QR-code link and for joining a project by its origin link.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.QRCodeResponse;

public interface HomeView extends BaseView {
    void getOriginLinkSuc(QRCodeResponse response);

    void joinProjectSuc(String originLink);
}
