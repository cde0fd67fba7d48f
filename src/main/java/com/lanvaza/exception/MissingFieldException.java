/*
 * Final HttpBadRequestException subtype, caught together with the other bad-request exceptions.
 */
package com.lanvaza.exception;

import com.lanvaza.client.exceptions.HttpBadRequestException;

public final class MissingFieldException extends HttpBadRequestException {
}
