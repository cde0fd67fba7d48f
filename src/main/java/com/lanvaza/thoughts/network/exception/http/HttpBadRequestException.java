package com.lanvaza.thoughts.network.exception.http;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

/**
 * Thoughts server answered 400; parent of the http400 errors, chosen by status when the error name is unknown.
 */
public class HttpBadRequestException extends ThoughtsApiException {
}
