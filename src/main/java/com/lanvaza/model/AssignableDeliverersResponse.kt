package com.lanvaza.model

import serialization.JsonKey

/**
 * Wraps the deliverer list under the "result" key; it has no default value.
 */
data class AssignableDeliverersResponse(
        @JsonKey("result") val result: List<Deliverer>
)
