/*
 * Three-value status enum naming the loading, error and success outcomes of a piece of work.
 */
package com.lanvaza;

import kotlin.Metadata;

@Metadata
public enum State {
   LOADING,
   ERROR,
   SUCCESS;
}
