/*
 * Optional image pixel width and height; each may be null.
 */
package com.lanvaza.model

import java.io.Serializable

data class PanImageMediaMetaData(
  val imageWidth: Int? = null,
  val imageHeight: Int? = null
) : Serializable
