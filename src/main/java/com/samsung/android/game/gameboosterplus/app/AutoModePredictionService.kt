/*
 * Schedules periodic JobScheduler jobs whose extras carry a package name, an auto-mode flag and a
 * recommended GameMode ordinal, and runs the prediction when one fires. If the package appears in
 * getRunGamesUseCase's list, the job ends without predicting; otherwise predictGameModeUseCase
 * picks a mode. A prediction equal to the stored recommendation just finishes the job and cancels
 * the package's pending jobs. A different prediction is applied through setAutoModeUseCase,
 * announced as ApplyPredictedMode on the EventBus, then finished and unscheduled the same way. All
 * work runs in IO-dispatcher coroutines, so onStartJob returns true and every path, including
 * exceptions, ends in jobFinished(params, false).
 */
package com.samsung.android.game.gameboosterplus.app

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.text.TextUtils
import dagger.hilt.android.AndroidEntryPoint
import events.EventBus
import events.HandlerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.logging.Logger
import domain.model.GameMode
import app.usecase.GetPackageListUseCase
import app.usecase.PredictGameModeUseCase
import app.usecase.SetAutoModeUseCase
import app.di.BaseService
import app.coroutines.launchSafely
import java.util.Objects
import javax.inject.Inject

/**
 * Keys of the job's PersistableBundle extras, written by schedulePrediction and read back by
 * onStartJob, predictGameMode and unSchedulePrediction.
 */
const val KEY_PACKAGE = "package_name"
const val KEY_AUTO_MODE = "auto_mode"
const val KEY_RECOMMENDED_MODE = "recommended_mode"

@AndroidEntryPoint
class AutoModePredictionService : JobService() {

    @Inject
    lateinit var setAutoModeUseCase: SetAutoModeUseCase

    @Inject
    lateinit var predictGameModeUseCase: PredictGameModeUseCase

    @Inject
    lateinit var getRunGamesUseCase: GetPackageListUseCase

    companion object {
        /**
         * Two hours in milliseconds: 1000 * 60 * 60 * 2 = 7,200,000, the default period handed to
         * setPeriodic.
         */
        private const val DEFAULT_INTERVAL_MILLIS: Long = 1000L * 60 * 60 * 2

        fun getJobScheduler(context: Context): JobScheduler {
            return context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        }

        fun schedulePrediction(
            context: Context,
            packageName: String,
            autoMode: Boolean,
            recommendedMode: GameMode?,
            interval: Long = DEFAULT_INTERVAL_MILLIS
        ) {
            val logger = Logger
            logger.info("schedulePrediction %s", packageName)
            val bundle = PersistableBundle()
            bundle.putString(KEY_PACKAGE, packageName)
            bundle.putBoolean(KEY_AUTO_MODE, autoMode)
            // Stored as an ordinal because PersistableBundle cannot hold the enum; predictGameMode
            // indexes GameMode.values() with it, so reordering GameMode changes what already
            // pending jobs decode to.
            bundle.putInt(
                KEY_RECOMMENDED_MODE,
                recommendedMode?.ordinal ?: GameMode.defaultMode().ordinal
            )

            val scheduler = getJobScheduler(context)
            val name = ComponentName(context, AutoModePredictionService::class.java)

            // The job id is the wall-clock millis modulo Int.MAX_VALUE, a remainder that always
            // fits in Int; calls in different milliseconds get different ids, so they add jobs
            // instead of replacing earlier ones.
            @SuppressLint("MissingPermission")
            val jobInfo = JobInfo.Builder(
                (System.currentTimeMillis() % Int.MAX_VALUE).toInt(),
                name
            )
                .setPeriodic(interval)
                .setRequiresBatteryNotLow(true)
                .setRequiresDeviceIdle(false)
                .setExtras(bundle)
                .build()

            // schedule returns RESULT_SUCCESS or RESULT_FAILURE; the result is only logged.
            val result = scheduler.schedule(jobInfo)
            logger.info("scheduling task result $result")
        }

        /**
         * cancelAll drops every job this app has scheduled, not only prediction jobs.
         */
        fun stopPrediction(context: Context) {
            Logger.info("stopPrediction")
            getJobScheduler(context).cancelAll()
        }

        fun unSchedulePrediction(context: Context, packageName: String) {
            val jobScheduler = getJobScheduler(context)
            val allPendingJobs = jobScheduler.allPendingJobs
            val logger = Logger
            logger.info("unScheduleGamePrediction $packageName ${allPendingJobs.size}")
            // Jobs are matched by the package name in their extras; a job without KEY_PACKAGE
            // reads as "" and so matches only an empty packageName.
            allPendingJobs.forEach { jobInfo ->
                if (Objects.equals(packageName,
                        jobInfo.extras.getString(KEY_PACKAGE, ""))) {
                    logger.info("canceling auto prediction mode for $packageName")
                    jobScheduler.cancel(jobInfo.id)
                }
            }
        }
    }

    /**
     * Fills the lateinit use cases so they are set before any onStartJob call uses them.
     */
    override fun onCreate() {
        BaseService.injectService(this)
        super.onCreate()
    }

    /**
     * Returning true tells JobScheduler the work continues on another thread until jobFinished is
     * called; a null params or empty package returns false and ends the job at once.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        val logger = Logger
        logger.debug("onStart")
        if (null == params) {
            return false
        }
        val packageName = params.extras.getString(KEY_PACKAGE, "")
        if (TextUtils.isEmpty(packageName)) {
            logger.warn("onStartJob: empty package name")
            return false
        }
        logger.info("onStartJob $packageName $this")
        // The `!!` holds because TextUtils.isEmpty is true for null as well as "".
        checkPredictionAvailable(params, packageName!!)
        return true
    }

    /**
     * Returning true asks JobScheduler to reschedule a job stopped early; coroutines already
     * launched for it are not cancelled here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        val logger = Logger
        logger.debug("onStop")
        if (null == params) {
            return false
        }
        logger.info("onStopJob ${params.extras.getString(KEY_PACKAGE, "")}")
        return true
    }

    /**
     * Any exception, including one thrown while predictGameMode reads the extras, finishes the job
     * without requesting a reschedule.
     */
    private fun checkPredictionAvailable(params: JobParameters, packageName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val runningGames = getRunGamesUseCase.execute()
                for (runningGame in runningGames) {
                    if (packageName == runningGame) {
                        Logger.info("Game [$packageName] is running")
                        finishJob(params)
                        return@launch
                    }
                }
                predictGameMode(params, packageName)
            } catch (e: Throwable) {
                finishJob(params)
            }
        }
    }

    private fun predictGameMode(params: JobParameters, packageName: String) {
        Logger.info("predictGameMode")
        // A missing KEY_AUTO_MODE reads as false.
        val isAutoMode = params.extras.getBoolean(KEY_AUTO_MODE)
        // An ordinal outside GameMode.values() throws here, before the inner coroutine starts, and
        // is caught by checkPredictionAvailable's handler.
        val recommendedMode =
            GameMode.values()[params.extras.getInt(KEY_RECOMMENDED_MODE, GameMode.defaultMode()
                .ordinal)]
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val predictedMode = predictGameModeUseCase.execute(packageName)
                val logger = Logger
                logger.info("Auto mode predicted ${predictedMode.modeType} current recommended is $recommendedMode")
                // Nothing to apply, so the job is finished and every pending job for this package,
                // including the periodic repeats, is cancelled.
                if (predictedMode.modeType == recommendedMode) {
                    finishJob(params)
                    unSchedulePrediction(applicationContext, packageName)
                    return@launch
                }
                setAutoModeUseCase.execute(packageName, predictedMode, false, isAutoMode)
                try {
                    logger.info("Auto mode applied %s", predictedMode.modeType.toString())
                    // The event is posted from a new main-thread scope; the job is finished and
                    // unscheduled without waiting for delivery.
                    MainScope().launchSafely { EventBus.send(HandlerEvent.ApplyPredictedMode(
                        packageName, predictedMode.modeType)) }
                    finishJob(params)
                    unSchedulePrediction(applicationContext, packageName)
                } catch (e: Throwable) {
                    finishJob(params)
                }
            } catch (e: Throwable) {
                finishJob(params)
            }
        }
    }

    /**
     * needsReschedule is false, so a failed run is not retried with backoff; a periodic job still
     * fires next period unless it was unscheduled.
     */
    private fun finishJob(params: JobParameters) {
        jobFinished(params, false)
    }
}
