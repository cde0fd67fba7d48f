/*
 * A Stage subclass adding no members, distinguishable only by its type.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Stage;

public class AddStage extends Stage {
}
