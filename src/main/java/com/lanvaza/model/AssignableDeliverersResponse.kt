/*
 * Gson envelope that unwraps a JSON "result" array into Deliverer objects.
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName

data class AssignableDeliverersResponse(
        @SerializedName("result") val result: List<Deliverer>
)
