/*
 * Concrete, empty subtype of AssignActionResponse that adds no fields and serves only as a
 * distinct type.
 */
package com.lanvaza.model.response;

public final class AoneAssignResponse extends AssignActionResponse {
}
