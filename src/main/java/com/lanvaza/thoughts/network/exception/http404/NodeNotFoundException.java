package com.lanvaza.thoughts.network.exception.http404;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;

/**
 * Error "NodeNotFound" from the thoughts server (404).
 */
public class NodeNotFoundException extends HttpNotFoundException {
}
