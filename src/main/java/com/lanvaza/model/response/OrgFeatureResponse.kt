/*
 * Maps string keys to boolean flags; the map itself may be null.
 */
package com.lanvaza.model.response

data class OrgFeatureResponse(var result: Map<String, Boolean>?)
