/*
 * Abstract, empty base type with no members; AoneAssignResponse extends it to give assign results
 * a common type.
 */
package com.lanvaza.model.response;

public abstract class AssignActionResponse {
}
