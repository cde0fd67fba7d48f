package com.lanvaza.thoughts.network.exception.http500;

import com.lanvaza.thoughts.network.exception.http.HttpServerErrorException;

/**
 * Error "ServiceError" from the thoughts server (500).
 */
public class ServiceErrorException extends HttpServerErrorException {
}
