/*
 * Parent of ResourceNotExistException, so catching it also catches that subtype.
 */
package com.lanvaza.client.exceptions;

@SuppressWarnings("unused")
public class HttpNotFoundException extends LanvazaApiException {

}
