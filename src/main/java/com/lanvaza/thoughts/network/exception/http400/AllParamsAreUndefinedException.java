package com.lanvaza.thoughts.network.exception.http400;

import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;

/**
 * Error "AllParamsAreUndefined" from the thoughts server (400).
 */
public class AllParamsAreUndefinedException extends HttpBadRequestException {
}
