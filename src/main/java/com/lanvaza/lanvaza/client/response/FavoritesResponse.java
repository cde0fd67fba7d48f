package com.lanvaza.lanvaza.client.response;

/**
 * The old client's FavoritesResponse: the same JSON as com.lanvaza.model.response.FavoritesResponse, which it extends.
 */
public class FavoritesResponse extends com.lanvaza.model.response.FavoritesResponse {
}
