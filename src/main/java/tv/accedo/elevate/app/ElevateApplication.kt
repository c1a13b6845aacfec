/*
 * Application class that acts as the app's coroutine scope and as Coil's image loader factory.
 * onCreate is bracketed by AppStartMetrics calls, and in between it plants a debug Timber tree in
 * debuggable builds, caps the Lottie cache, registers ApplicationObserver on the process lifecycle
 * and configures Analytics2 with app and device properties plus four trackers. newImageLoader
 * builds a Coil loader with shared memory and disk cache factories and the
 * ImageTransformInterceptor.
 */
package tv.accedo.elevate.app

import androidx.lifecycle.ProcessLifecycleOwner
import analytics.Analytics2 as Analytics
import app.analytics.error.ErrorTracker
import app.analytics.lifecycle.LifecycleTracker
import app.analytics.playback.PlaybackTracker
import app.analytics.screen.ScreenTracker
import app.di.DiskCacheFactory
import app.di.ElevateApplicationBase
import app.di.MemoryCacheFactory
import app.image.ImageTransformInterceptor
import observer.ApplicationObserver
import app.util.isDebuggable
import io.sentry.android.core.performance.AppStartMetrics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import timber.log.Timber
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import kotlin.coroutines.CoroutineContext

class ElevateApplication : ElevateApplicationBase(), coil.ImageLoaderFactory, CoroutineScope {
    @Inject
    lateinit var applicationObserver: ApplicationObserver

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var appInfo: AppInfo

    /**
     * MainScope uses a SupervisorJob with the main dispatcher, so coroutines launched on this
     * application run on the main thread and one child's failure does not cancel the others.
     */
    private val applicationScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = applicationScope.coroutineContext

    override fun newImageLoader(): coil.ImageLoader {
        // The flag is written on the shared interceptor object each time a loader is built, before
        // that object is registered below.
        ImageTransformInterceptor.qualityEnabled = isDebuggable(this)
        val builder = coil.ImageLoader.Builder(this)
        builder.memoryCache(MemoryCacheFactory(context = this))
        builder.diskCache(DiskCacheFactory(context = this))
        val componentRegistryBuilder = coil.ComponentRegistry.Builder()
        componentRegistryBuilder.add(ImageTransformInterceptor)
        builder.components(componentRegistryBuilder.build())
        // DebugLogger is attached in every build, not only in debuggable ones.
        builder.logger(coil.util.DebugLogger())
        return builder.build()
    }

    override fun onCreate() {
        // Paired with onApplicationPostCreate at the end, so the measured span covers everything
        // in onCreate, including super.onCreate.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        if (isDebuggable(this)) {
            Timber.plant(Timber.DebugTree())
        }
        // Caps Lottie's composition cache at 50 entries.
        com.airbnb.lottie.LottieCompositionFactory.setMaxCacheSize(50)
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(observer = applicationObserver)
        Analytics
            .analytics {
                // The injected appInfo and deviceInfo are read only here, after super.onCreate;
                // the device type is passed as its toString value.
                properties =
                    mapOf(
                        "appName" to appInfo.name,
                        "appVersion" to appInfo.version,
                        "platformManufacturer" to deviceInfo.manufacturer,
                        "platformModel" to deviceInfo.model,
                        "platformOs" to deviceInfo.os,
                        "platformOsVersion" to deviceInfo.osVersion,
                        "platformOsVersionNumber" to deviceInfo.osVersionNumber,
                        "platformUUID" to deviceInfo.uuid,
                        "platformDeviceId" to deviceInfo.id,
                        "platformDevice" to deviceInfo.name,
                        "platformType" to deviceInfo.type.toString(),
                        "screenResolution" to deviceInfo.resolution,
                        "userAgent" to deviceInfo.userAgent,
                    )
                // Four trackers are added in this order: lifecycle, screen, playback and error,
                // each given this application.
                trackers.add(element = LifecycleTracker(application = this@ElevateApplication))
                trackers.add(element = ScreenTracker(application = this@ElevateApplication))
                trackers.add(
                    element =
                        PlaybackTracker(
                            application = this@ElevateApplication,
                        ),
                )
                trackers.add(element = ErrorTracker(application = this@ElevateApplication))
            }
        AppStartMetrics.onApplicationPostCreate(this)
    }
}
