/*
 * Final HttpForbiddenException subtype, caught alongside PlanExpiredException by parent-type
 * handlers.
 */
package com.lanvaza.client.exceptions;

public final class VisibleErrorException extends HttpForbiddenException {
}
