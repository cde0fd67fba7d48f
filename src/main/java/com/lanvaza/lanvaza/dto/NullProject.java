/*
 * Empty Project subclass, distinguishable from a plain Project only by its type.
 */
package com.lanvaza.lanvaza.dto;

import com.lanvaza.model.Project;

public class NullProject extends Project {
}
