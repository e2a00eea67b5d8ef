/*
 * Polls the installed package list to detect when the SM app newly appears, then posts a delayed
 * notification that opens its enrollment link. Each run compares current package names with a set
 * stored in shared preferences, saves the new set and reschedules itself through
 * PackageMonitorJobScheduler, counting runs in a second preference. Polling stops once the SM
 * package shows up as new or after 25 runs, when resetAndFinish clears both preferences and ends
 * the job.
 */
package com.cisco.it.estore.android.job;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.cisco.it.estore.android.setup.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PackageMonitorJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        SharedPreferences sharedPref = getSharedPreferences(
            getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Copied into a new HashSet because the set returned by getStringSet must not be modified,
        // and this one is cleared and refilled below.
        Set<String> previouslyInstalledPackages = new HashSet<>(sharedPref.getStringSet("previously-installed-packages", new HashSet<String>()));
        List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
        // An empty stored set also follows a reset by resetAndFinish, so each new monitoring
        // session takes the device's current packages as its baseline.
        if (previouslyInstalledPackages.isEmpty()) {
            // on first run, set previous list to everything on device
            previouslyInstalledPackages = installedPackages.stream().map(p -> p.packageName).collect(Collectors.toSet());
        }
        Set<String> currentInstalledPackages = installedPackages.stream().map(p -> p.packageName).collect(Collectors.toSet());
        Set<String> maybeNewPackages = new HashSet<>(currentInstalledPackages);
        // Set difference: stored {a, b} and current {a, b, c} leave {c}, and packages removed
        // since the last run are ignored.
        maybeNewPackages.removeAll(previouslyInstalledPackages);

        // the SM app only counts as newly installed if it is missing from the stored list
        boolean mdmInstalled = !maybeNewPackages.isEmpty() && maybeNewPackages.contains("com.meraki.sm");
        if (!mdmInstalled) {
            // store the new list of installd packages
            previouslyInstalledPackages.clear();
            // Clearing and refilling, rather than adding to the old set, drops packages
            // uninstalled since the last run from the stored set.
            previouslyInstalledPackages.addAll(currentInstalledPackages);
            sharedPref.edit()
                .putStringSet("previously-installed-packages", previouslyInstalledPackages)
                .apply();
        }
        else {
            // SM was just found the package, send notificaiton in a few
            String enrollmentCode = sharedPref.getString("sm-enrollment-code", null);
            // Without a non-empty stored enrollment code no notification is shown, but monitoring
            // still ends.
            if (enrollmentCode != null && enrollmentCode.length() > 0) {
                showEnrollmentNotification(enrollmentCode);
            }
            resetAndFinish(params, sharedPref);
            return true;
        }

        // Counts 1 through 24 are stored and lead to another run, and the 25th run resets instead.
        // That gives at most 25 runs, each five to seven seconds after the last.
        int checks = sharedPref.getInt("sm-install-checks", 0);
        checks++;
        if (checks < 25) {
            sharedPref.edit().putInt("sm-install-checks", checks).apply();
            PackageMonitorJobScheduler.schedule(getApplicationContext());
        }
        else {
            // checks reached 25, finish
            resetAndFinish(params, sharedPref);
        }

        return true;
    }

    /**
     * Returning false drops the job if the system stops it early, so no further check runs until
     * the scheduler is called again.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        // true here means to reschedule this job
        return false;
    }

    /**
     * An empty set and a zero counter give the next session a fresh baseline and a fresh 25 runs.
     * Passing false to jobFinished asks the system not to retry.
     */
    private void resetAndFinish(JobParameters params, SharedPreferences sharedPref) {
        // done, reset checks and finish
        sharedPref.edit()
            .putStringSet("previously-installed-packages", new HashSet<>())
            .putInt("sm-install-checks", 0)
            .apply();
        jobFinished(params, false);
    }

    // shows a notification that opens the SM enrollment link for the given code
    private void showEnrollmentNotification(String enrollmentCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The explicit component sends the view intent straight to the SM app's launch activity
        // instead of letting the system pick a handler.
        intent.setComponent(new ComponentName("com.meraki.sm", "com.meraki.sm.activity.LaunchActivity"));
        // The %1$s specifier puts the same enrollment code into both query parameters.
        intent.setData(Uri.parse(String.format("https://m.meraki.com/enroll/?android_from_store=true&id=%1$s&pcc_enrollment_code=%1$s", enrollmentCode)));
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
        // replaces any existing task of the target app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "estore-sm")
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
            .setContentTitle(getString(R.string.notificiation_sm_installed_title))
            .setContentText(getString(R.string.notificiation_sm_installed_content))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setFullScreenIntent(pendingIntent, true);

        NotificationManager notificationManager =
            getSystemService(NotificationManager.class);
        // Notification channels exist only from API 26. The channel is created only when missing,
        // under the same id the builder uses.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notificationManager.getNotificationChannel("estore-sm") == null) {
            NotificationChannel channel = new NotificationChannel("estore-sm", "eStore", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Handler() attaches to the calling thread's looper, which for onStartJob is the main
        // thread. The fixed notification id 1009 makes a later post replace an earlier one.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            notificationManager.notify(1009, notificationBuilder.build());
        }, 3000);
    }

}
