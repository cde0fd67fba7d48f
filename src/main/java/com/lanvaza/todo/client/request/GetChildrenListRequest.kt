/*
 * Wraps a GetChildrenListQuery in the generic Request base type.
 */
package com.lanvaza.todo.client.request

class GetChildrenListRequest(query: GetChildrenListQuery, operatorId: String): Request<GetChildrenListQuery>(query)
