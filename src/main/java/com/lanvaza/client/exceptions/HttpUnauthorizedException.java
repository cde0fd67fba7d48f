package com.lanvaza.client.exceptions;

/**
 * Final, and not a parent of InvalidAccessTokenException, which extends LanvazaApiException
 * directly.
 */
@SuppressWarnings("unused")
public final class HttpUnauthorizedException extends LanvazaApiException {

}
