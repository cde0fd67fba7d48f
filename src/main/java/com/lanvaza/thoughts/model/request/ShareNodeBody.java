/*
 * Wraps one boolean flag that Gson serializes under the key share.
 */
package com.lanvaza.thoughts.model.request;

import com.google.gson.annotations.SerializedName;

public class ShareNodeBody {

  @SerializedName("share")
  public boolean share;

  public ShareNodeBody(boolean share) {
    this.share = share;
  }

}
