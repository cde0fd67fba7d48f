package com.lanvaza.thoughts.model;

/**
 * Search highlights of a SearchNode. Nothing reads its fields yet.
 */
public class HighLightNode {
}
