/*
 * Runs PackageMonitorJobService under Robolectric and reads its effects from shared preferences,
 * the job scheduler and the notification manager. Each run() builds a fresh service and starts one
 * job. The tests check three things: a poll is counted and rescheduled, the 25th poll ends
 * polling, and a newly seen com.meraki.sm package ends polling and posts a notification 3000 ms
 * later.
 */
package com.cisco.it.estore.android.job;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PackageMonitorTest {
    Context c = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; the assertions only see the service's writes because it uses this
     * file name and these keys.
     */
    SharedPreferences prefs = c.getSharedPreferences("com.cisco.it.estore.android.PREFERENCES", 0);

    // One run: count, stored set, finished.
    String run() {
        var s = Robolectric.setupService(PackageMonitorJobService.class);
        // The job parameters are null, so onStartJob must not read them for these tests to pass.
        s.onStartJob(null);
        return prefs.getInt("sm-install-checks", 0) + " " + prefs.getStringSet("previously-installed-packages", null)
                + " " + shadowOf(s).getIsJobFinished();
    }

    @Test
    public void polls25Times() {
        // The stored set holds only this app's own package, the sole one Robolectric reports
        // installed, and the job is left unfinished so it can poll again.
        assertEquals("1 [" + c.getPackageName() + "] false", run());
        var j = c.getSystemService(android.app.job.JobScheduler.class).getPendingJob(0);
        assertEquals(PackageMonitorJobService.class.getName() + " 5000 7000",
                j.getService().getClassName() + " " + j.getMinLatencyMillis() + " " + j.getMaxExecutionDelayMillis());
        // Presetting 24 makes the next run the 25th, which resets the counter to 0, empties the
        // set and finishes the job.
        prefs.edit().putInt("sm-install-checks", 24).apply();
        assertEquals("0 [] true", run());
    }

    @Test
    public void notifiesWhenSmAppears() {
        shadowOf(c.getPackageManager()).addPackage("com.meraki.sm");
        var nm = shadowOf(c.getSystemService(NotificationManager.class));
        for (var code : new String[] {null, "AB12"}) {
            prefs.edit().putStringSet("previously-installed-packages", java.util.Set.of("x"))
                    .putString("sm-enrollment-code", code).apply();
            assertEquals("0 [] true", run());
            // 2999 ms is one short of the delay, so the notification must not exist yet.
            shadowOf(c.getMainLooper()).idleFor(Duration.ofMillis(2999));
            assertNull(nm.getNotification(1009));
        }
        // The last millisecond reaches 3000 ms after the AB12 run, and the notification's
        // full-screen intent carries that code in both query parameters.
        shadowOf(c.getMainLooper()).idleFor(Duration.ofMillis(1));
        var n = nm.getNotification(1009);
        assertEquals("estore-sm https://m.meraki.com/enroll/?android_from_store=true&id=AB12&pcc_enrollment_code=AB12",
                n.getChannelId() + " " + shadowOf(n.fullScreenIntent).getSavedIntent().getData());
    }
}
