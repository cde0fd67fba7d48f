/*
 * Empty class with no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.lanvaza.lanvaza.home.event;

public class RefreshProjectEvent {

}
