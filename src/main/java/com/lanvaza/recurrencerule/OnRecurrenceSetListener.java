/*
 * Callback that receives the rule strings together with their display text.
 */
package com.lanvaza.recurrencerule;

public interface OnRecurrenceSetListener {
    void onRecurrenceSet(String[] rRule, String rRuleText);
}
