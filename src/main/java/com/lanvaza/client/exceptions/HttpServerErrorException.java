/*
 * Final LanvazaApiException subtype with no members, so it cannot be subclassed.
 */
package com.lanvaza.client.exceptions;

public final class HttpServerErrorException extends LanvazaApiException {
}
