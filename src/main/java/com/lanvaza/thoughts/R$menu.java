/*
 * Holds one int constant naming a menu resource, in R-class form.
 */
package com.lanvaza.thoughts;

public final class R$menu {
   public static final int menu_more_gray = 2131558440;

   private R$menu() {}
}
