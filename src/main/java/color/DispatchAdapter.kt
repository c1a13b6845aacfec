/*
 * Lets one class stand in for many callback interfaces, with the constructor's kind choosing the
 * behavior. onFeatureToggled is a large switch that, when a feature reports enabled, starts
 * reporting and monitoring pieces: it sets flags, schedules tasks, installs an uncaught-exception
 * handler, uploads stored reports or schedules a periodic check. Kind 8 fans out into kinds 21, 22
 * and 23 by loading three more feature callbacks, so those branches run as a second step. Many
 * branches check CrashShield.isDisabled first and send any Throwable to CrashShield.handle instead
 * of letting it escape. accept and applyTransferCurve also switch on kind, while the remaining
 * overrides ignore it and forward their arguments.
 */
package color

import android.os.Bundle

import anr.AnrTicker
import anr.AnrWatcher

import cloud.CloudCallback
import cloud.CloudSettings

import com.brightcove.player.ads.ExoAdPlayer
import com.brightcove.player.mediacontroller.TimedThumbnailFilter
import com.brightcove.player.render.TrackSelectionOverrideCreator
import com.facebook.GraphRequest
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet

import crash.CrashHandler

import errorreports.ErrorReport

import errors.Throwables

import features.AppSettings
import features.Checks
import features.FeatureCallback
import features.FeatureSet
import features.Features
import features.ReportFilter
import features.Utils

import files.FileUtils

import graphics.ShieldState

import io.sentry.android.core.SentryLogcatAdapter

import monitoring.Monitor

import sampling.Sampler

import sdk.BatchTask
import sdk.Core
import sdk.CoreCallback
import sdk.HttpMethod
import sdk.LogCategory
import sdk.RequestBatch
import sdk.UserSettings

import session.SessionTracker
import session.SessionTrackerHook
import session.Task

import settings.SettingsLoader

import shield.CrashShield

import shieldreports.ShieldReport

import sorting.ReportComparator

import threads.ThreadChecker

import ticking.Ticker

import tracking.Tracker

import tuning.Tuner

import upload.Uploader

import java.io.File
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// One object serves many listener interfaces; [kind] selects what each call does.
class DispatchAdapter(
    @JvmField val kind: Int
) : TransferFunction,
    SettingsLoader.Listener,
    BandwidthMeter.EventListener,
    TimedThumbnailFilter,
    TrackSelectionOverrideCreator,
    Features.Callback,
    ListenerSet.IterationFinishedEvent<Any>,
    Bundleable.Creator<Bundleable>,
    Consumer<Any>,
    DrmSessionManager.DrmSessionReference {

    override fun onFeatureToggled(isEnabled: Boolean) {
        // Kinds without a branch of their own fall to the else branch; these include 13 and the 23
        // that kind 8 creates.
        when (kind) {
            8 -> {
                // This needs both the feature and the user's auto-log setting. Each of the three
                // follow-up loads wraps a fresh DispatchAdapter for crash, error or ANR reports.
                if (isEnabled && UserSettings.isAutoLogEnabled()) {
                    FeatureSet.load(FeatureCallback(DispatchAdapter(21), Features.Feature.CrashReport))
                    FeatureSet.load(FeatureCallback(DispatchAdapter(22), Features.Feature.ErrorReport))
                    FeatureSet.load(FeatureCallback(DispatchAdapter(23), Features.Feature.AnrReport))
                }
            }
            9 -> {
                if (isEnabled) {
                    if (!CrashShield.isDisabled(SessionTracker::class.java)) {
                        try {
                            val hook = SessionTrackerHook()
                            // The hook is added to pendingCallbacks before load() is called, so it
                            // is already in the pending list for that load.
                            AppSettings.pendingCallbacks.add(hook)
                            AppSettings.load()
                        } catch (e: Throwable) {
                            CrashShield.handle(SessionTracker::class.java, e)
                        }
                    }
                }
            }
            10 -> {
                // Kinds 10 to 12 only raise their Core flag, and a disabled toggle leaves the flag
                // as it was.
                if (isEnabled) {
                    Core.firstGatedOption = true
                }
            }
            11 -> {
                if (isEnabled) {
                    Core.secondGatedOption = true
                }
            }
            12 -> {
                if (isEnabled) {
                    Core.thirdGatedOption = true
                }
            }
            14 -> {
                if (isEnabled) {
                    if (!CrashShield.isDisabled(Uploader::class.java)) {
                        // The outer catch sees only Throwables that are not Exceptions, since the
                        // inner catch already swallows every Exception from executor() or
                        // execute().
                        try {
                            try {
                                Core.executor().execute(Task(4))
                            } catch (e: Exception) {
                                // the task is skipped when the executor refuses it
                            }
                        } catch (e: Throwable) {
                            CrashShield.handle(Uploader::class.java, e)
                        }
                    }
                }
            }
            15 -> {
                if (isEnabled) {
                    if (!CrashShield.isDisabled(Tracker::class.java)) {
                        try {
                            // The flag is set before start() is called; Sampler and Ticker below
                            // follow the same order.
                            Tracker.enabled = true
                            Tracker.start()
                        } catch (e: Throwable) {
                            CrashShield.handle(Tracker::class.java, e)
                        }
                    }
                }
            }
            16 -> {
                if (isEnabled) {
                    if (!CrashShield.isDisabled(Monitor::class.java)) {
                        try {
                            // Same pattern as kind 14, submitting Task(10) under the Monitor
                            // shield.
                            val task = Task(10)
                            try {
                                Core.executor().execute(task)
                            } catch (e: Exception) {
                                // the task is skipped when the executor refuses it
                            }
                        } catch (e: Throwable) {
                            CrashShield.handle(Monitor::class.java, e)
                        }
                    }
                }
            }
            17 -> {
                if (isEnabled) {
                    if (!CrashShield.isDisabled(Sampler::class.java)) {
                        try {
                            Sampler.enabled = true
                            Sampler.start()
                        } catch (e: Throwable) {
                            CrashShield.handle(Sampler::class.java, e)
                        }
                    }
                }
            }
            18 -> {
                if (isEnabled) {
                    if (!CrashShield.isDisabled(Ticker::class.java)) {
                        try {
                            Ticker.started.set(true)
                            Ticker.tick()
                        } catch (e: Throwable) {
                            CrashShield.handle(Ticker::class.java, e)
                        }
                    }
                }
            }
            19 -> {
                if (isEnabled) {
                    val tag = CloudSettings.tag
                    val category = LogCategory.APP_EVENTS
                    try {
                        // Builds a GET request for the app id followed by "/cloudbridge_settings",
                        // with CloudCallback(0) attached. A JSONException from this block is
                        // caught below.
                        val request = GraphRequest(
                            null,
                            Core.appId() + "/cloudbridge_settings",
                            null,
                            HttpMethod.GET,
                            CloudCallback(0)
                        )
                        tag as String
                        Core.isLoggingEnabled(category)
                        request.d()
                    } catch (e: JSONException) {
                        tag as String
                        Throwables.describe(e)
                        Core.isLoggingEnabled(category)
                    }
                }
            }
            20 -> {
                // Kind 20 is the only branch that acts on both states: Tuner.active mirrors
                // isEnabled, and each write has its own shield check.
                if (isEnabled) {
                    if (!CrashShield.isDisabled(Tuner::class.java)) {
                        try {
                            Tuner.active.set(true)
                        } catch (e: Throwable) {
                            CrashShield.handle(Tuner::class.java, e)
                        }
                    }
                } else {
                    if (!CrashShield.isDisabled(Tuner::class.java)) {
                        try {
                            Tuner.active.set(false)
                        } catch (e: Throwable) {
                            CrashShield.handle(Tuner::class.java, e)
                        }
                    }
                }
            }
            21 -> {
                if (isEnabled) {
                    // Holding CrashHandler.lock makes the pending-report send and the
                    // check-then-set of installed one step, so concurrent toggles install at most
                    // one handler.
                    synchronized(CrashHandler.lock) {
                        if (UserSettings.isAutoLogEnabled()) {
                            CrashHandler.Reports.sendPending()
                        }
                        // A second enable logs a warning instead of wrapping the handler again.
                        if (CrashHandler.installed != null) {
                            SentryLogcatAdapter.w("m9.a", "Already enabled!")
                        } else {
                            // The previous default handler, which may be null, is passed to the
                            // new CrashHandler before it replaces that handler globally.
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            CrashHandler.installed = CrashHandler(defaultHandler)
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.installed)
                        }
                    }
                    // The shield part runs outside the lock and only when the CrashShield feature
                    // is on. ShieldState.active is set before any upload, and CrashShield.enabled
                    // is set only afterwards.
                    if (Features.isEnabled(Features.Feature.CrashShield)) {
                        ShieldState.active = true
                        if (UserSettings.isAutoLogEnabled() && !Utils.isRestricted()) {
                            val reportDir = FileUtils.reportDir()
                            // A missing report directory and a null result from listFiles both
                            // give an empty array, so no request is built.
                            val reportFiles = if (reportDir == null) {
                                arrayOf<File>()
                            } else {
                                reportDir.listFiles(ReportFilter(2)) ?: arrayOf<File>()
                            }
                            val requests = ArrayList<GraphRequest>()
                            var index = 0
                            val fileCount = reportFiles.size
                            while (index < fileCount) {
                                val file = reportFiles[index]
                                index++
                                val report = ShieldReport(file)
                                // Each valid report becomes a POST to "<app id>/instruments" whose
                                // JSON holds the report text under "crash_shield". A JSONException
                                // drops only that report.
                                if (report.isValid()) {
                                    val json = JSONObject()
                                    try {
                                        json.put("crash_shield", report.toString())
                                        val path = String.format("%s/instruments", Core.appId())
                                        requests.add(GraphRequest.newPostRequest(null, path, json, CoreCallback(report, 3)))
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // The batch is checked and run on Core's executor only when at least
                            // one request was built.
                            if (!requests.isEmpty()) {
                                val batch = RequestBatch(requests)
                                Checks.requireValid(batch)
                                BatchTask(batch).executeOnExecutor(Core.executor())
                            }
                        }
                        CrashShield.enabled = true
                    }
                    if (Features.isEnabled(Features.Feature.ThreadCheck)) {
                        // loads the thread checker
                        ThreadChecker.state
                    }
                }
            }
            22 -> {
                if (isEnabled) {
                    // Uses the same auto-log and restriction gate as the shield upload in kind 21.
                    if (UserSettings.isAutoLogEnabled() && !Utils.isRestricted()) {
                        val reportDir = FileUtils.reportDir()
                        val reportFiles = if (reportDir == null) {
                            arrayOf<File>()
                        } else {
                            reportDir.listFiles(ReportFilter(4)) ?: arrayOf<File>()
                        }
                        val reports = ArrayList<ErrorReport>()
                        var index = 0
                        val fileCount = reportFiles.size
                        while (index < fileCount) {
                            val file = reportFiles[index]
                            index++
                            val errorReport = ErrorReport(file)
                            // Reports that lack a message or a timestamp are dropped before
                            // sorting.
                            if (errorReport.message != null && errorReport.timestamp != null) {
                                reports.add(errorReport)
                            }
                        }
                        // ReportComparator(7) decides which reports fall inside the 1000 cap
                        // below.
                        reports.sortWith(ReportComparator(7))
                        val payload = JSONArray()
                        var index2 = 0
                        // At most the first 1000 sorted reports go into the payload. sendReports
                        // is still called when no report qualified, with an empty array.
                        while (index2 < reports.size && index2 < 1000) {
                            payload.put(reports[index2])
                            index2++
                        }
                        FileUtils.sendReports("error_reports", payload, CoreCallback(reports, 4))
                    }
                }
            }
            else -> {
                if (isEnabled) {
                    // The class lock and getAndSet(true) together let only the first enabled call
                    // send pending ANR reports and schedule the check; later calls do nothing.
                    synchronized(AnrWatcher::class.java) {
                        if (!CrashShield.isDisabled(AnrWatcher::class.java)) {
                            try {
                                if (!AnrWatcher.started.getAndSet(true)) {
                                    if (UserSettings.isAutoLogEnabled()) {
                                        AnrWatcher.sendPending()
                                    }
                                    if (!CrashShield.isDisabled(AnrTicker::class.java)) {
                                        try {
                                            // The check task runs at once and then every 500
                                            // milliseconds at a fixed rate.
                                            AnrTicker.scheduler.scheduleAtFixedRate(
                                                AnrTicker.checkTask,
                                                0L,
                                                500,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            CrashShield.handle(AnrTicker::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShield.handle(AnrWatcher::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the argument to an EventDispatcher and calls keys-removed for kind 26, keys-loaded for
     * kind 27 and keys-restored for any other kind. An argument of another type throws
     * ClassCastException.
     */
    override fun accept(t: Any) {
        when (kind) {
            26 -> (t as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
            27 -> (t as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
            else -> (t as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
        }
    }

    /**
     * Ignores kind and forwards both arguments, with the listener cast to AnalyticsListener.
     */
    override fun invoke(t: Any, u: FlagSet) {
        DefaultAnalyticsCollector.i0(t as AnalyticsListener, u)
    }

    // sRGB transfer curve: kind 0 encodes linear values, kind 1 decodes encoded values
    override fun applyTransferCurve(d: Double): Double {
        // Kinds other than 0 and 1 return the input unchanged.
        var result = d
        when (kind) {
            0 -> {
                // Both curves work on the magnitude, and copySign restores the sign, so negative
                // inputs mirror positive ones. Kind 0 is linear below 0.0031308049535603718, so
                // 0.001 gives about 0.01292. At 1.0 the power branch gives (1 - 0.0521327) /
                // 0.9478673 = 1.0.
                val abs = if (d < 0.0) -d else d
                result = Math.copySign(
                    if (abs >= 0.0031308049535603718)
                        (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else
                        abs / 0.07739938080495357,
                    d
                )
            }
            1 -> {
                // Kind 1 at 1.0 gives (0.9478673 + 0.0521327)^2.4 = 1.0. Below 0.04045 it is
                // linear, so -0.02 gives about -0.0015480.
                val abs = if (d < 0.0) -d else d
                return Math.copySign(
                    if (abs >= 0.04045)
                        Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                    else
                        0.07739938080495357 * abs,
                    d
                )
            }
        }
        return result
    }

    /**
     * This and the remaining overrides ignore kind; each returns or passes on the result of a
     * static helper, handing over any arguments unchanged.
     */
    override fun create(
        array: TrackGroupArray,
        index: Int,
        parameters: DefaultTrackSelector.Parameters
    ): TrackSelectionOverride {
        return TrackSelectionOverrideCreator.c(array, index, parameters)
    }

    override fun filter(list: List<*>): List<*> {
        return TimedThumbnailFilter.b(list)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return AudioAttributes.a(bundle)
    }

    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        ExoAdPlayer.g(elapsedMs, bytesTransferred, bitrateEstimate)
    }

    override fun release() {
        DrmSessionManager.DrmSessionReference.a()
    }
}
