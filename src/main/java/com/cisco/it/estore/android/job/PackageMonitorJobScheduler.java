/*
 * Schedules a one-off, non-persisted run of the package monitor service that starts five to seven
 * seconds later and needs neither network nor charging.
 */
package com.cisco.it.estore.android.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class PackageMonitorJobScheduler {
    public static void schedule(Context context) {
        ComponentName serviceName = new ComponentName(context, PackageMonitorJobService.class);
        // Job id 0 is fixed, so scheduling again replaces any pending job with that id rather than
        // adding a second one.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);
        builder.setMinimumLatency(5_000);
        builder.setOverrideDeadline(7_000);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        builder.setPersisted(false);
        builder.setRequiresCharging(false);

        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());

    }
}
