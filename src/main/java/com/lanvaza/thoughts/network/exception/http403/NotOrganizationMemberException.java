package com.lanvaza.thoughts.network.exception.http403;

import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;

/**
 * Error "NotOrganizationMember" from the thoughts server (403).
 */
public class NotOrganizationMemberException extends HttpForbiddenException {
}
