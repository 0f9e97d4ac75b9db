// Stand-in for ExoPlayer's WorkManager extension (extension-workmanager is not served for 2.19.1): schedules the
// download service's restart through WorkManager when the requirements are met, as the app's DownloadService asks.
package com.google.android.exoplayer2.ext.workmanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.Scheduler;

public final class WorkManagerScheduler implements Scheduler {
    /**
     * Unlike ExoPlayer's scheduler, which also supports DEVICE_IDLE on API 23 and up, this stub
     * leaves idle out, so getSupportedRequirements drops it.
     */
    private static final int SUPPORTED = Requirements.NETWORK | Requirements.NETWORK_UNMETERED
            | Requirements.DEVICE_CHARGING | Requirements.DEVICE_STORAGE_NOT_LOW;
    private final String workName;

    public WorkManagerScheduler(String workName) {
        this.workName = workName;
    }

    @Override
    public boolean schedule(Requirements requirements, String servicePackage, String serviceAction) {
        Constraints.Builder constraints = new Constraints.Builder();
        if (requirements.isUnmeteredNetworkRequired()) {
            constraints.setRequiredNetworkType(NetworkType.UNMETERED);
        } else if (requirements.isNetworkRequired()) {
            constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        }
        constraints.setRequiresCharging(requirements.isChargingRequired());
        constraints.setRequiresStorageNotLow(requirements.isStorageNotLowRequired());
        Data input = new Data.Builder()
                .putString("service_package", servicePackage)
                .putString("service_action", serviceAction)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SchedulerWorker.class)
                .setConstraints(constraints.build())
                .setInputData(input)
                .build();
        WorkManager.getInstance().enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request);
        return true;
    }

    @Override
    public boolean cancel() {
        WorkManager.getInstance().cancelUniqueWork(workName);
        return true;
    }

    @Override
    public Requirements getSupportedRequirements(Requirements requirements) {
        return requirements.filterRequirements(SUPPORTED);
    }

    /** Starts the download service once WorkManager finds the requirements met. */
    public static final class SchedulerWorker extends Worker {
        public SchedulerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Unlike ExoPlayer's worker, which rechecks the requirements and returns retry when
            // any is unmet, this stub starts the service on every run.
            Data input = getInputData();
            Intent intent = new Intent(input.getString("service_action"))
                    .setPackage(input.getString("service_package"));
            getApplicationContext().startService(intent);
            return Result.success();
        }
    }
}
