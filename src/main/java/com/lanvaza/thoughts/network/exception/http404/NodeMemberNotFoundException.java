package com.lanvaza.thoughts.network.exception.http404;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;

/**
 * Error "NodeMemberNotFound" from the thoughts server (404).
 */
public class NodeMemberNotFoundException extends HttpNotFoundException {
}
