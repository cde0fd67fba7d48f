package com.lanvaza.thoughts.network.exception.http;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

/**
 * Thoughts server answered 403; parent of the http403 errors.
 */
public class HttpForbiddenException extends ThoughtsApiException {
}
