package com.lanvaza.client.exceptions;

/**
 * Extends LanvazaApiException directly, so catching HttpUnauthorizedException does not catch
 * it.
 */
public final class InvalidAccessTokenException extends LanvazaApiException {
}
