package com.lanvaza.thoughts.network.exception.http404;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;

/**
 * Error "ContentNotFound" from the thoughts server (404).
 */
public class ContentNotFoundException extends HttpNotFoundException {
}
