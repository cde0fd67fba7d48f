package com.lanvaza.lanvaza.home.event;

/**
 * Field-less marker event that the project actions (pin, hide, watch, exit) post once the change
 * is done; receivers act on its type only.
 */
public class HomeRefreshEvent {

}
