package com.lanvaza.thoughts.network.exception.http;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

/**
 * Thoughts server answered 404; parent of the http404 errors.
 */
public class HttpNotFoundException extends ThoughtsApiException {
}
