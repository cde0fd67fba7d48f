/*
 * Holds one int constant, file_paths, for an xml resource.
 */
package com.lanvaza.thoughts;

public final class R$xml {
   public static final int file_paths = 2132017153;

   private R$xml() {}
}
