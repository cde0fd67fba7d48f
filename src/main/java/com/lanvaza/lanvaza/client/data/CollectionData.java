package com.lanvaza.lanvaza.client.data;

/**
 * The old client's CollectionData: the same JSON as com.lanvaza.model.request.CollectionData, which it extends.
 */
public class CollectionData extends com.lanvaza.model.request.CollectionData {
}
