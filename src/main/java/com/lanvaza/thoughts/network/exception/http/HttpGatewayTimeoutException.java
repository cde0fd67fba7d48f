package com.lanvaza.thoughts.network.exception.http;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

/**
 * Thoughts server answered 504; parent of the http504 errors.
 */
public class HttpGatewayTimeoutException extends ThoughtsApiException {
}
