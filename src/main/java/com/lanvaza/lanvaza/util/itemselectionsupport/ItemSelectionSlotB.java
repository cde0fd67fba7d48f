/*
 * Empty final class with no fields or methods.
 */
package com.lanvaza.lanvaza.util.itemselectionsupport;

public final class ItemSelectionSlotB {}
