package com.lanvaza.thoughts.network.exception.http404;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;

/**
 * Error "PostNotFound" from the thoughts server (404).
 */
public class PostNotFoundException extends HttpNotFoundException {
}
