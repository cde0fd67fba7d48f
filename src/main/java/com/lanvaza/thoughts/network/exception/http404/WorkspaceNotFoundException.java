package com.lanvaza.thoughts.network.exception.http404;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;

/**
 * Error "WorkspaceNotFound" from the thoughts server (404).
 */
public class WorkspaceNotFoundException extends HttpNotFoundException {
}
