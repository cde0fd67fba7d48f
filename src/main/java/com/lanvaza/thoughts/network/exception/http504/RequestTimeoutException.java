package com.lanvaza.thoughts.network.exception.http504;

import com.lanvaza.thoughts.network.exception.http.HttpGatewayTimeoutException;

/**
 * Error "RequestTimeout" from the thoughts server (504).
 */
public class RequestTimeoutException extends HttpGatewayTimeoutException {
}
