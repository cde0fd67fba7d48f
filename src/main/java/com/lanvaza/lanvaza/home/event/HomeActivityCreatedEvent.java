/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.lanvaza.lanvaza.home.event;

public class HomeActivityCreatedEvent {

}
