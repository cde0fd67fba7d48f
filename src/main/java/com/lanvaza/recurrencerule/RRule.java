package com.lanvaza.recurrencerule;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;

/**
 * Converts between a RecurrenceModel and rule strings. Implementations must be Serializable
 * because this interface extends it.
 */
public interface RRule extends Serializable {
    /**
     * 显示重复规则文字
     *
     * @param model 一条重复规则
     * @return 显示的文字
     */
    String displayRRule(Context context, RecurrenceModel model);

    /**
     * 产生一条重复规则字符串
     *
     * @param recurrenceModel 规则model
     * @return 返回的规则字符串
     */
    String generateRRule(RecurrenceModel recurrenceModel, Date startDate);

    /**
     * 产生一串重复规则字符串
     *
     * @param recurrenceModel model
     * @param startDate       开始时间
     * @return 规则字符串组
     */
    String[] generateRRules(RecurrenceModel recurrenceModel, Date startDate);

    /**
     * 解析重复规则字符串，转成重复规则实体
     *
     * @param strings 重复规则字符串组
     * @return 规则实体
     */
    RecurrenceModel parseRRule(String[] strings);
}
