/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lanvaza.model;

public class TestCaseFlowStatusDelta {
}
