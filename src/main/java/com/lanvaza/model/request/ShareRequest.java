package com.lanvaza.model.request;

import java.io.Serializable;

/**
 * A shared object sent with a chat message. Nothing in the app sets one yet, so it has no fields.
 */
public class ShareRequest implements Serializable {
}
