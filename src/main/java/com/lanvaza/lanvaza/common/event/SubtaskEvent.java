/*
 * Empty marker event with no fields; posting it is the whole signal.
 */
package com.lanvaza.lanvaza.common.event;

public class SubtaskEvent {

	public SubtaskEvent() {

	}
}
