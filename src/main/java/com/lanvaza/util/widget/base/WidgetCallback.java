package com.lanvaza.util.widget.base;

/**
 * The common type of the callbacks through which a widget hands its results to its host (the
 * calendar's agenda list callback extends it). It declares no members of its own.
 */
public interface WidgetCallback {
}
