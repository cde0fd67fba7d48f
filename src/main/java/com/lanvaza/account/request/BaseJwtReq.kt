/*
 * Base for requests needing a signed token, built as a compact HS256 JWT whose client_id claim and
 * signing key come from each subclass's appKey and appSecret.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName as JsonKey
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.Date

open class BaseJwtReq @JvmOverloads constructor(
  @JsonKey("client_id") private val clientId: String?,
  appSecret: String,
  date: Date? = null
) {
  /**
   * Built while the base constructor runs, before any subclass property exists, so it depends only
   * on these constructor arguments.
   */
  @JsonKey("token")
  val token: String = Jwts.builder()
      .claim("client_id", clientId)
      .setExpiration(date)
      .signWith(SignatureAlgorithm.HS256, appSecret.toByteArray())
      .compact()
}
