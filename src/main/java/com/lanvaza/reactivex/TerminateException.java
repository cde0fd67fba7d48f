/*
 * Checked marker exception with no members; ChatRepoImpl's offset resolver throws it to end
 * CyclicJob paging.
 */
package com.lanvaza.reactivex;

public class TerminateException extends Exception {
}
