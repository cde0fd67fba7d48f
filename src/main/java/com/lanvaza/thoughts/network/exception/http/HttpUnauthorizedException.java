package com.lanvaza.thoughts.network.exception.http;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

/**
 * Thoughts server answered 401; parent of the http401 errors.
 */
public class HttpUnauthorizedException extends ThoughtsApiException {
}
