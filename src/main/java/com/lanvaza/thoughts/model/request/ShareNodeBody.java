package com.lanvaza.thoughts.model.request;

import serialization.JsonKey;

public class ShareNodeBody {

  /**
   * As a primitive, share always has a value, so false is sent too.
   */
  @JsonKey("share")
  public boolean share;

  public ShareNodeBody(boolean share) {
    this.share = share;
  }

}
