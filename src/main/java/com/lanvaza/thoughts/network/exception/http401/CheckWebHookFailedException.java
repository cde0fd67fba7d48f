package com.lanvaza.thoughts.network.exception.http401;

import com.lanvaza.thoughts.network.exception.http.HttpUnauthorizedException;

/**
 * Error "CheckWebHookFailed" from the thoughts server (401).
 */
public class CheckWebHookFailedException extends HttpUnauthorizedException {
}
