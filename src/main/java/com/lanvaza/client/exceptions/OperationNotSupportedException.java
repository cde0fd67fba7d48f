/*
 * Final HttpBadRequestException subtype, caught by any handler for that parent type.
 */
package com.lanvaza.client.exceptions;

public final class OperationNotSupportedException extends HttpBadRequestException {
}
