package com.lanvaza.thoughts.network.exception.http401;

import com.lanvaza.thoughts.network.exception.http.HttpUnauthorizedException;

/**
 * Error "Unauthorized" from the thoughts server (401).
 */
public class UnauthorizedException extends HttpUnauthorizedException {
}
