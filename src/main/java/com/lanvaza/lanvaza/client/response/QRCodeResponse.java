package com.lanvaza.lanvaza.client.response;

/**
 * The old client's QRCodeResponse: the same JSON as com.lanvaza.model.response.QRCodeResponse, which it extends.
 */
public class QRCodeResponse extends com.lanvaza.model.response.QRCodeResponse {
}
