/*
 * Final HttpForbiddenException subtype, caught by any handler for that parent type.
 */
package com.lanvaza.client.exceptions;

public final class PlanExpiredException extends HttpForbiddenException {

}
