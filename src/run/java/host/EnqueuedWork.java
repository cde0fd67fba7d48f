package host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * The system's job scheduler as Robolectric's own shadow keeps it, and also the work that the app
 * enqueues with a job (JobIntentService's way from API 26), which that shadow drops: the session
 * hands each one to the job's service as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> PENDING = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (PENDING) {
            PENDING.add(new Object[] {job, work});
        }
        return super.enqueue(job, work);
    }

    /** The enqueued work not handed on yet, each as its job and work item; the list is emptied. */
    static List<Object[]> take() {
        synchronized (PENDING) {
            List<Object[]> taken = new ArrayList<>(PENDING);
            PENDING.clear();
            return taken;
        }
    }
}
