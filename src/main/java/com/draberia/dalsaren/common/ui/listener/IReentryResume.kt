package com.draberia.dalsaren.common.ui.listener

/**
 * onResume of Activity or Fragment will be called many times.<br></br>
 * 1. User press Home key, and then return this Activity or Fragment.<br></br>
 * 2. DialogA with transparent background is showing, which would cause the Activity to be paused and resumed.<br></br>
 * 3. Close DialogA, then onResume in this scenario.<br></br>
 * This interface will help you distinguish between first time and other time for onResume.
 */
interface IReentryResume {
    /**
     * Override this method in those cases:<br></br>
     * 1. Fetch/initialize some data in 1st time.<br></br>
     * 2. Fetch some data for lazy load.<br></br>
     */
    fun firstResume() {}

    /**
     * Override this method in those cases:<br></br>
     * 1. Refresh some data.<br></br>
     */
    fun retryResume() {}

    /**
     * IResumeUseCase calls only the two above.
     */
    fun onFirstResume() {}

    fun onRetryResume() {}
}
