/*
 * Single callback contract asking the implementer to load the wall.
 */
package com.lanvaza.event;

public interface WallObDatabase {
    public void doLoadWall();
}
