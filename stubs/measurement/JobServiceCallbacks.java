// Stand-in for the measurement SDK's job-service callback interface.
package measurement;

import android.app.job.JobParameters;

public interface JobServiceCallbacks {
    void finishJob(JobParameters params);
}
