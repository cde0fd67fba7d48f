/*
 * Three ordering constants, name, updated and undefined, whose string form equals their lower-case
 * names.
 */
package com.lanvaza.model;

public enum OrderType {
    name,
    updated,
    undefined
}
