package com.lanvaza.lanvaza.client.response;

/**
 * The old client's LikeData: the same JSON as com.lanvaza.model.response.LikeData, which it extends.
 */
public class LikeData extends com.lanvaza.model.response.LikeData {
}
