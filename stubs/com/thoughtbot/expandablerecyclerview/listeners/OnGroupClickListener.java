/*
 * Stand-in for the expandable-recyclerview library (com.thoughtbot:expandablerecyclerview), which
 * no Maven registry serves: told when a group row is tapped; returns whether the group was
 * expanded before the tap (true: the tap collapsed it).
 */
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    boolean onGroupClick(int flatPos);
}
