package com.lanvaza.thoughts.network.exception.http403;

import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;

/**
 * Error "NotNodeMember" from the thoughts server (403).
 */
public class NotNodeMemberException extends HttpForbiddenException {
}
