/*
 * Base for listeners that holds a context and, through the two-argument constructor only, an
 * IReportBack target; otherwise mReportTo stays null.
 */
package com.lanvaza.event;

import android.content.Context;

public class BaseListener {
    public Context mContext;
    public IReportBack mReportTo;
    public BaseListener(Context context){
        mContext =context;
    }
    public BaseListener(Context context,IReportBack reportBack){
        mContext =context;
        mReportTo = reportBack;
    }
}
