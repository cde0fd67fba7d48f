/*
 * Final HttpNotFoundException subtype, caught by any handler for that parent type.
 */
package com.lanvaza.client.exceptions;

@SuppressWarnings("unused")
public final class ResourceNotExistException extends HttpNotFoundException {

}
