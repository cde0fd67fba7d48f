/*
 * Reply that holds the list of GrayscaleConfig entries under result, which stays reassignable.
 */
package com.lanvaza.model.response

import com.lanvaza.model.GrayscaleConfig

data class GetGrayResponse(var result: List<GrayscaleConfig>)
