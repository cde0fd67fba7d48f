/*
 * Parent of PlanExpiredException and VisibleErrorException, so catching it handles both.
 */
package com.lanvaza.client.exceptions;

@SuppressWarnings("unused")
public class HttpForbiddenException extends LanvazaApiException {
}
