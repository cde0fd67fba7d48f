package com.lanvaza.model.request;

import java.io.Serializable;

/**
 * The body of a like on one occurrence of a repeating event.
 */
public class RepeatEventLikeRequest implements Serializable {

}
