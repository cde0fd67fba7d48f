/*
 * Holds a single int constant, ic_launcher, in R-class form.
 */
package com.lanvaza.thoughts;

public final class R$mipmap {
   public static final int ic_launcher = 2131623936;

   private R$mipmap() {}
}
