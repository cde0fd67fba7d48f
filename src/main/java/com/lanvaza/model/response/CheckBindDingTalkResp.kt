/*
 * Serializable reply that carries the two flags isBindDD and isCorpUser.
 */
package com.lanvaza.model.response

import java.io.Serializable

data class CheckBindDingTalkResp(val isBindDD: Boolean, val isCorpUser: Boolean) : Serializable
