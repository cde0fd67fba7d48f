package com.lanvaza.thoughts.network.exception.http;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

/**
 * Thoughts server answered 500; parent of the http500 errors.
 */
public class HttpServerErrorException extends ThoughtsApiException {
}
