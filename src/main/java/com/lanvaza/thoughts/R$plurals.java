/*
 * Holds four plural-resource int constants whose values rise with name order, with gaps.
 */
package com.lanvaza.thoughts;

public final class R$plurals {
   public static final int account_org_expire_plural_des = 2131689472;
   public static final int date_minutes_ago = 2131689474;
   public static final int project_activity_time_hours = 2131689479;
   public static final int project_activity_time_minutes = 2131689480;

   private R$plurals() {}
}
