package com.lanvaza.thoughts.network.exception.http403;

import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;

/**
 * Error "WorkspaceSecurityForbidden" from the thoughts server (403).
 */
public class WorkspaceSecurityForbiddenException extends HttpForbiddenException {
}
