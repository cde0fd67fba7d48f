/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.accs.internal), which no Maven registry serves: one of the push
 * components that the privacy dialog enables once the policy is accepted; it does no work here.
 */
package com.taobao.accs.internal;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class AccsJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
