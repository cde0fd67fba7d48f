/*
 * Empty Task subclass, distinguishable from a plain Task only by its type.
 */
package com.lanvaza.lanvaza.dto;

import com.lanvaza.model.Task;

public class NullTask extends Task {
}
