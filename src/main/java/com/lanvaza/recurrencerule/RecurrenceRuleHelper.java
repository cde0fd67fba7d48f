package com.lanvaza.recurrencerule;

import android.app.AlertDialog;
import android.content.Context;

import com.lanvaza.recurrence.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows a rule set (RRULE lines, possibly with EXDATE lines) as text and lets the user pick a
 * new one; the picked rules and their text go to the listener (which may be null for callers
 * that only format).
 */
public class RecurrenceRuleHelper {

    private final Context context;
    private final OnRecurrenceSetListener listener;
    private final RRule rrule = new TbRrule();
    private Date startDate;
    private String[] rRules;

    public RecurrenceRuleHelper(Context context, OnRecurrenceSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setrRules(String[] rRules) {
        this.rRules = rRules;
    }

    public RecurrenceModel getRecurrenceModel(String[] rules) {
        return rrule.parseRRule(rules);
    }

    /** The rule's text followed by how it ends; "" when there is no rule. */
    public String getDetailDisplayInfo(String[] rules) {
        RecurrenceModel model = rrule.parseRRule(rules);
        if (model == null) {
            return "";
        }
        String text = rrule.displayRRule(context, model);
        if (model.count > 0) {
            text += " " + context.getString(R.string.recurrence_end_number_end, String.valueOf(model.count));
        } else if (model.until != null) {
            long until = TbRrule.parseDate(model.until);
            if (until > 0) {
                String pattern = context.getString(R.string.recurrence_end_date_format);
                String date = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(until));
                text += " " + context.getString(R.string.recurrence_end_date_end, date);
            }
        }
        return text;
    }

    /** The rule's text without its end; "" when there is no rule. */
    public String getDetailDisplaySimpleInfo(String[] rules) {
        RecurrenceModel model = rrule.parseRRule(rules);
        return model == null ? "" : rrule.displayRRule(context, model);
    }

    /** Like getDetailDisplaySimpleInfo, but "no repeat" when there is no rule. */
    public String getDisPlayInfo(String[] rules) {
        RecurrenceModel model = rrule.parseRRule(rules);
        return model == null ? context.getString(R.string.recurrence_no_repeat) : rrule.displayRRule(context, model);
    }

    public void startSetRecurrence() {
        startSetRecurrence(false);
    }

    /**
     * Offers no repeat, every day/week/month/year and, with exRuleEnabled, every weekday.
     */
    public void startSetRecurrence(boolean exRuleEnabled) {
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.recurrence_no_repeat));
        for (int freq = 0; freq <= 3; freq++) {
            labels.add(context.getString(TbRrule.everyRes(freq)));
        }
        if (exRuleEnabled) {
            labels.add(context.getString(R.string.recurrence_every_weekday));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.recurrence_title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0) {
                        deliver(new String[0]);
                    } else if (which <= 4) {
                        deliver(buildRules(which - 1, 1, null));
                    } else {
                        deliver(buildRules(1, 1, Arrays.asList("MO", "TU", "WE", "TH", "FR")));
                    }
                })
                .show();
    }

    /**
     * Picks the unit of the current rule set (kept: its interval and weekdays), starting from the
     * current one.
     */
    public void startSetCustomRecurrence() {
        RecurrenceModel current = rrule.parseRRule(rRules);
        int interval = current == null ? 1 : current.interval;
        List<String> byDay = current == null ? null : current.byWeekDay;
        String[] labels = new String[4];
        for (int freq = 0; freq <= 3; freq++) {
            labels[freq] = context.getString(TbRrule.everyRes(freq));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.recurrence_custom_title)
                .setSingleChoiceItems(labels, current == null ? -1 : current.freq, (dialog, which) -> {
                    deliver(buildRules(which, interval, which == 1 ? byDay : null));
                    dialog.dismiss();
                })
                .show();
    }

    private String[] buildRules(int freq, int interval, List<String> byDay) {
        RecurrenceModel model = new RecurrenceModel();
        model.freq = freq;
        model.interval = interval;
        model.byWeekDay = byDay;
        return rrule.generateRRules(model, startDate != null ? startDate : new Date());
    }

    private void deliver(String[] rules) {
        rRules = rules;
        if (listener != null) {
            listener.onRecurrenceSet(rules, getDetailDisplayInfo(rules));
        }
    }
}
