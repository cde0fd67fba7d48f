package com.lanvaza.thoughts.network.exception.http500;

import com.lanvaza.thoughts.network.exception.http.HttpServerErrorException;

/**
 * Error "InternalServerError" from the thoughts server (500).
 */
public class InternalServerErrorException extends HttpServerErrorException {
}
