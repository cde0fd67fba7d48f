/*
 * Parent of OperationNotSupported, ParameterInvalid and MissingField exceptions, so one catch
 * covers them.
 */
package com.lanvaza.client.exceptions;

@SuppressWarnings("unused")
public class HttpBadRequestException extends LanvazaApiException {
}
