/*
 * Routes callbacks from several subsystems through one class: location results, download version
 * checks, verification task results, camera image-reader events, platform-channel messages and
 * replies, future completers, and the method call that starts an eKYC session. Each instance holds
 * an integer kind and a target object, and every overridden method casts the target to the type
 * that kind expects, so a handler created with the wrong pair fails with a ClassCastException when
 * called. Some handlers wrap other handlers, as in replyTo and the kind-14 reply path, which read
 * the target's own target. Camera shutdown also creates a kind-12 handler to receive the
 * repository's deinit completer.
 */
package app.bridge

import callbacks.ApiCallback
import camera.CameraDisplayConfig
import camera.CameraException
import camera.CameraShutdown
import camera.FrameCounter
import camera.TaggedRunnable
import camerainternal.CameraInfoHolder
import camerainternal.CameraRepository
import camerainternal.ImageAvailableListener
import camerainternal.ImageReaderProxy
import camerax.CallbackAdapter
import camerax.CameraInstance
import camerax.CaptureRequestBuilder
import camerax.ChannelUtils
import camerax.ImageHost
import camerax.ImageHostCallback
import camerax.InstanceHandle
import camerax.InstanceManager
import camerax.MessageSink
import camerax.PigeonCallback
import camerax.PigeonError
import camerax.PreviewHost
import camerax.ReplyMessage
import camerax.SizeConfig
import camerax.SizeHost
import capture.CaptureError
import capture.FrameSettings
import common.PigeonErrorMapper
import common.ThreadPools
import config.ActivityConfig
import app.dispatch.TaggedDispatcher
import errors.ErrorStrings
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import futureadapter.FutureResolver
import futures.FutureResult
import futureutil.ImmediateFuture
import geolocator.LocationListener
import launcher.ActivityLauncher
import logging.DebugLog
import messaging.ReplyCallback
import app.restoration.MethodResultChannel
import app.ekyc.upload.ApiRequest
import plugin.MessageHandler
import plugin.MessageReply
import app.channel.MethodCall
import app.channel.TaskRunner
import app.channel.MethodResult
import resolution.AspectConfig
import resolution.SizeSelector
import resolution.SizeStrategy
import results.ErrorReporter
import results.PigeonResults
import session.ApiConfig
import session.Session
import shared.AppGlobals
import shared.Futures
import state.AppState
import tasks.CompletionListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskResult
import verification.ResponseEnvelope
import imagecapture.CaptureNode
import com.google.gson.JsonObject
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean
import com.obrarel.ekyc110.ekyc.Ekyc
import android.content.Intent
import android.hardware.camera2.CaptureRequest
import android.location.Location
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.util.Range
import android.util.Size
import my.bayopay.cidbpay.MainActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback implementation; [kind] selects which behaviour applies to [target].
 */
class PluginHandler : FutureResolver, TaskRunner, com.huawei.location.lite.common.util.filedownload.DownloadCheck, ImageAvailableListener, CompletionListener, SuccessListener, FailureListener, MessageHandler, MessageReply {
    /**
     * The object the active behaviour works on. Its type depends on kind and on which interface
     * method is called; for example, kind 5 image events expect a FrameCounter and kind 12 task
     * starts expect a CameraRepository.
     */
    @JvmField
    val target: Any?

    @JvmField
    val kind: Int

    constructor(
        kind: Int,
        target: Any?,
    ) {
        this.kind = kind
        this.target = target
    }

    /**
     * Binds the handler to the activity with kind 2, which the eKYC method-call path uses; the
     * activity configuration argument is not stored.
     */
    constructor(activity: MainActivity, activityConfig: ActivityConfig) : this(2, activity)

    /**
     * Kind 8 casts the value to a ResponseEnvelope and then has the session process its own stored
     * payload; every other kind treats the value as a Location for the listener.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            8 -> {
                val responseEnvelope = result as ResponseEnvelope
                val session = this.target as Session
                session.process(session.payload)
            }
            else -> (this.target as LocationListener).onLocation(result as Location)
        }
    }

    /**
     * Always logs and reports error code 2 to the location listener, whatever the exception or
     * kind.
     */
    override fun onFailure(e: Exception) {
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        (this.target as LocationListener).onLocationError(2)
    }

    /**
     * Decides whether a downloaded file should be accepted. When checking is enabled, it returns
     * false if the server version does not compare greater than the locally stored one, so equal
     * versions are rejected. When checking is disabled, it always returns true.
     */
    override fun accept(downLoadFileBean: DownLoadFileBean): Boolean {
        val versionChecker = this.target as VersionChecker
        val version = downLoadFileBean.fileAccessInfo.version
        if (VersionChecker.isEnabled()) {
            val localVersion = versionChecker.localVersion
            DebugLog.e("VdrFileManager", "versionNumFromServer is: " + version + ", versionNumSp is: " + localVersion)
            if (version.compareTo(localVersion) <= 0) {
                return false
            }
        }
        return true
    }

    /**
     * Unwraps two levels: this handler's target is another PluginHandler, and that handler's
     * target is the sink that receives the message.
     */
    fun replyTo(message: ReplyMessage) {
        ChannelUtils.deliver(message, (this.target as PluginHandler).target as MessageSink)
    }

    /**
     * Answers the pending channel result exactly once: an error built from ErrorStrings entry 3
     * when the task failed or produced no envelope, otherwise a boolean.
     */
    override fun handleCheckResult(result: TaskResult) {
        val successful: Boolean = result.isSuccessful()
        val taggedDispatcher = this.target as TaggedDispatcher
        if (!successful) {
            val code = ErrorStrings.code(3)
            val message = ErrorStrings.message(3)
            (taggedDispatcher.payload as MethodResultChannel).error(code, message, null)
            return
        }
        val responseEnvelope = result.getResult() as ResponseEnvelope?
        if (responseEnvelope != null) {
            val checkResult = responseEnvelope.response.checkResult
            // A missing checkResult counts as failing both checks, so the reply is false rather
            // than an error. For example, primary false and secondary true gives success(true).
            val primaryPassed = checkResult != null && checkResult.primaryPassed
            val secondaryPassed = checkResult != null && checkResult.secondaryPassed
            (taggedDispatcher.payload as MethodResultChannel).success(primaryPassed || secondaryPassed)
        } else {
            val code = ErrorStrings.code(3)
            val message = ErrorStrings.message(3)
            (taggedDispatcher.payload as MethodResultChannel).error(code, message, null)
        }
    }

    /**
     * The listener variable is assigned only in the non-5 branch, where the catch block also needs
     * it.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val listener: CaptureNode

        when (this.kind) {
            5 -> {
                val frameCounter = this.target as FrameCounter
                // The count is raised under the counter's lock before the image is handed on, so
                // readers holding the lock see every arrival counted.
                synchronized(frameCounter.lock) { frameCounter.imageCount++ }
                frameCounter.handleImage(imageReader)
            }
            else -> {
                listener = this.target as CaptureNode
                try {
                    val image = imageReader.acquireLatestImage()
                    // A null image and an IllegalStateException are both reported as a
                    // CaptureError. This happens only when the listener currently holds
                    // FrameSettings; without settings, the failure is dropped silently.
                    if (image != null) {
                        listener.onImageAvailable(image)
                    } else {
                        val settings: FrameSettings? = listener.currentRequest as FrameSettings?
                        if (settings != null) {
                            val id = settings.id
                            listener.onCaptureError(CaptureError(id, CameraException("Failed to acquire latest image", null)))
                        }
                    }
                } catch (e: IllegalStateException) {
                    val settings: FrameSettings? = listener.currentRequest as FrameSettings?
                    if (settings != null) {
                        listener.onCaptureError(CaptureError(settings.id, CameraException("Failed to acquire latest image", e)))
                    }
                }
            }
        }
    }

    /**
     * Each kind decodes a positional argument list, builds one object, and registers it in the
     * instance manager under the identifier in position 0. The reply carries wrapResult(null) on
     * success or the wrapped Throwable on failure. The argument casts run before the try block, so
     * a malformed list throws out of dispatch instead of producing an error reply.
     */
    override fun dispatch(message: Any?, reply: ReplyCallback) {
        when (this.kind) {
            18 -> {
                val cameraInstance = this.target as CameraInstance
                val identifier = (message as List<*>)[0] as Long
                val result: List<*> = try {
                    (cameraInstance.registrar.instanceManager as InstanceManager).addInstance(identifier, CallbackAdapter(cameraInstance))
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            19 -> {
                val cameraInstance = this.target as CameraInstance
                val list = message as List<*>
                val identifier = list[0] as Long
                // The Long bounds are narrowed with toInt before building the Range. Because Range
                // rejects a lower bound above the upper bound, input such as 30 and 15 ends up in
                // the error reply.
                val lower = list[1] as Long
                val upper = list[2] as Long
                val result: List<*> = try {
                    (cameraInstance.registrar.instanceManager as InstanceManager).addInstance(
                        identifier,
                        Range(lower.toInt(), upper.toInt())
                    )
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            20 -> {
                val previewHost = this.target as PreviewHost
                val list = message as List<*>
                val identifier = list[0] as Long
                // Width and height arrive as Long and are narrowed to Int for the Size.
                val width = list[1] as Long
                val height = list[2] as Long
                val result: List<*> = try {
                    (previewHost.registrar.instanceManager as InstanceManager).addInstance(
                        identifier,
                        Size(width.toInt(), height.toInt())
                    )
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            21 -> {
                val cameraInstance = this.target as CameraInstance
                val identifier = (message as List<*>)[0] as Long
                val result: List<*> = try {
                    (cameraInstance.registrar.instanceManager as InstanceManager).addInstance(identifier, CaptureRequest.CONTROL_AE_LOCK)
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            22 -> {
                val captureRequestBuilder = this.target as CaptureRequestBuilder
                val list = message as List<*>
                val identifier = list[0] as Long
                val options = list[1] as Map<CaptureRequest.Key<*>, Any?>
                val result: List<*> = try {
                    (captureRequestBuilder.registrar.instanceManager as InstanceManager).addInstance(
                        identifier,
                        CaptureRequestBuilder.toCaptureOptions(options)
                    )
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            23 -> {
                val previewHost = this.target as PreviewHost
                val list = message as List<*>
                val identifier = list[0] as Long
                val cameraInfo = list[1] as CameraInfoHolder
                // Sizes arrive as Double and are stored as Float; for example, 1920.0 becomes
                // 1920.0f.
                val width = list[2] as Double
                val height = list[3] as Double
                val result: List<*> = try {
                    val registrar = previewHost.registrar
                    val instanceManager = registrar.instanceManager as InstanceManager
                    // With no display available, the thrown exception is caught below and returned
                    // to the caller as an error reply rather than crashing.
                    val display = registrar.getDisplay()
                        ?: throw IllegalStateException("A Display could not be retrieved.")
                    instanceManager.addInstance(
                        identifier,
                        CameraDisplayConfig(display, cameraInfo, width.toFloat(), height.toFloat())
                    )
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            24 -> {
                val cameraInstance = this.target as CameraInstance
                val identifier = (message as List<*>)[0] as Long
                val result: List<*> = try {
                    (cameraInstance.registrar.instanceManager as InstanceManager).addInstance(identifier, PigeonCallback(0, cameraInstance))
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            25 -> {
                val sizeHost = this.target as SizeHost
                val list = message as List<*>
                val identifier = list[0] as Long
                // Unlike the Long-based cases, this list already carries a Size object in position
                // 1.
                val size = list[1] as Size
                val result: List<*> = try {
                    (sizeHost.registrar.instanceManager as InstanceManager).addInstance(identifier, SizeConfig(size))
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            26 -> {
                val captureRequestBuilder = this.target as CaptureRequestBuilder
                val list = message as List<*>
                val identifier = list[0] as Long
                // The size config and strategy may be null and are passed through as they are;
                // only the aspect setting gets a default.
                val sizeConfig = list[1] as SizeConfig?
                val sizeStrategy = list[2] as SizeStrategy?
                val aspectConfig = list[3] as AspectConfig?
                val result: List<*> = try {
                    val instanceManager = captureRequestBuilder.registrar.instanceManager as InstanceManager
                    // Missing aspect settings fall back to the default.
                    instanceManager.addInstance(
                        identifier,
                        SizeSelector(aspectConfig ?: AspectConfig.DEFAULT, sizeStrategy, sizeConfig)
                    )
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }

            else -> {
                // Any kind not listed above registers an image-host callback, so an unexpected
                // kind lands here rather than failing.
                val imageHost = this.target as ImageHost
                val identifier = (message as List<*>)[0] as Long
                val result: List<*> = try {
                    (imageHost.registrar.instanceManager as InstanceManager).addInstance(identifier, ImageHostCallback(imageHost))
                    PigeonResults.wrapResult(null)
                } catch (e: Throwable) {
                    PigeonErrorMapper.wrapError(e)
                }
                reply.handleReply(result)
            }
        }
    }

    /**
     * Receives the completer for a future being built. The returned string only labels that
     * future, and each kind decides who keeps the completer and when it is resolved.
     */
    override fun startTask(completer: Completer<Any>?): Any? {
        when (this.kind) {
            0 -> {
                val requestCompleteListener = this.target as RequestCompleteListener
                // The completer is kept on the listener, which is responsible for resolving it
                // later.
                requestCompleteListener.completer = completer
                return "RequestCompleteListener[$requestCompleteListener]"
            }

            4 -> {
                val cameraShutdown = this.target as CameraShutdown
                // The scheduler is stopped before the cameras are released.
                cameraShutdown.scheduler.shutdown()
                val cameraRepository = cameraShutdown.cameraRepository
                // Releases every camera and resolves once the repository is deinitialised.
                val deinitFuture: FutureResult
                // All repository changes happen under its lock. With no cameras, an existing
                // deinit future is reused, or an already completed one is used. Otherwise the
                // deinit future is created only once and saved, so repeated shutdowns share it.
                synchronized(cameraRepository.lock) {
                    deinitFuture =
                        if (cameraRepository.cameras.isEmpty()) cameraRepository.deinitFuture ?: ImmediateFuture.completed
                        else {
                            // The kind-12 handler built here receives the completer and stores it
                            // as the repository's deinitCompleter.
                            val pending = cameraRepository.deinitFuture ?: Futures.getFuture(
                                PluginHandler(
                                    12,
                                    cameraRepository
                                )
                            ).also { cameraRepository.deinitFuture = it }
                            // Cameras are marked as releasing before their release calls start, so
                            // the per-camera TaggedRunnable 14 callbacks find them in that set.
                            cameraRepository.releasingCameras.addAll(cameraRepository.cameras.values)
                            for (camera in cameraRepository.cameras.values) {
                                camera.release().addListener(
                                    TaggedRunnable(14, cameraRepository, camera),
                                    ThreadPools.directExecutor()
                                )
                            }
                            // Clearing the map means a later shutdown sees no cameras and takes
                            // the empty branch with the saved future.
                            cameraRepository.cameras.clear()
                            pending
                        }
                }
                // The caller's completer is passed to TaggedRunnable 1, which runs on the shutdown
                // executor only after deinitialisation finishes.
                deinitFuture.addListener(
                    TaggedRunnable(1, cameraShutdown, completer),
                    cameraShutdown.executor
                )
                return "CameraX shutdownInternal"
            }

            12 -> {
                val cameraRepository = this.target as CameraRepository
                synchronized(cameraRepository.lock) {
                    // Written under the same lock that the shutdown path holds while creating this
                    // future.
                    cameraRepository.deinitCompleter = completer
                }
                return "CameraRepository-deinit"
            }

            else -> {
                val activityLauncher = this.target as ActivityLauncher
                // The work and the completer are handed to the IO executor, so this method returns
                // immediately. The uptime in the label tells calls apart in debug output.
                ThreadPools.ioExecutor().execute(TaggedRunnable(17, activityLauncher, completer))
                return activityLauncher.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
        }
    }

    /**
     * Opens the eKYC screen and requests a new eKYC session from the configured server.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        val methodResultChannel = result as MethodResultChannel
        val activity = this.target as MainActivity
        // The channel result is stored on the activity so it can be answered after the eKYC screen
        // and network call finish.
        activity.pendingResult = methodResultChannel
        val arguments = call.arguments as ArrayList<String?>
        // Arguments are positional: the token comes first and the base URL second.
        val token = arguments[0]
        val baseUrl = arguments[1]
        if (token != null && token != "") {
            // A fresh AppState replaces the global one only when a token is supplied, and it gets
            // an ApiConfig only if a base URL is also present. Without a token, the state left by
            // an earlier call is used below.
            val appState = AppState()
            appState.name = ""
            appState.timestamp = 0L
            appState.payload = null
            AppGlobals.sdk = appState
            if (token != "" && baseUrl != null && baseUrl != "") {
                val apiConfig = ApiConfig()
                apiConfig.token = token
                apiConfig.baseUrl = baseUrl
                appState.apiConfig = apiConfig
            }
        }
        AppGlobals.imageDirectory = activity.cacheDir
        AppGlobals.baseContext = activity.applicationContext
        val method = call.method
        val intent = Intent(activity, Ekyc::class.java)
        intent.putExtra("COUNTRY_CODE", "MYS")
        // The called method name becomes the ID type sent to the eKYC screen.
        intent.putExtra("ID_TYPE", method)
        intent.putExtra("EXPORT_FACE", true)
        intent.putExtra("MYKAD_AUTO", false)
        intent.putExtra("FACE_AUTO", true)
        intent.putExtra("ENABLE_FRAUD_DETECTION", true)
        intent.putExtra("CAMERA_FACING", "FRONT")
        // The launcher is not started here. It is wrapped in a TaggedDispatcher and given to the
        // API callback, which handles the session response.
        val launcher = ActivityLauncher(activity, intent, activity, 3)
        val currentState = AppGlobals.sdk
        val taggedDispatcher = TaggedDispatcher(26, launcher)
        // Device details are taken from Build and sent in the request body as a nested JSON
        // object.
        val device = JsonObject()
        device.addProperty("manufacturer", Build.MANUFACTURER)
        device.addProperty("model", Build.MODEL)
        device.addProperty("version", Build.VERSION.RELEASE)
        val requestBody = JsonObject()
        requestBody.addProperty("appName", "ekyc110")
        requestBody.addProperty("refNo", "YOUR_REF_NO")
        requestBody.add("device", device)
        requestBody.addProperty("isNeedIDDocInfo", true)
        val apiCallback = ApiCallback(16, currentState, taggedDispatcher, false)
        // This cast and the non-null assertions below fail if the current state has no API config
        // or it lacks a token or base URL.
        val apiConfig = currentState.apiConfig as ApiConfig
        val request = ApiRequest()
        val authorization = "Bearer " + apiConfig.token!!
        request.headers.put("Authorization", authorization)
        request.bodyType = 2
        // The path is appended with no separator, so the base URL must end with a slash; for
        // example, "base/" gives "base/ekyc/session".
        request.url = apiConfig.baseUrl!! + "ekyc/session"
        request.responseType = 2
        request.jsonBody = requestBody
        request.listener = apiCallback
        request.bodyType = 2
        // The request is sent asynchronously, and its outcome reaches ApiCallback kind 16, not
        // this method.
        request.execute()
    }

    /**
     * Kind 14 handles key-event replies. Every other kind handles the reply to a request to remove
     * a strong reference for an instance identifier.
     */
    override fun handleReply(reply: Any?) {
        when (this.kind) {
            14 -> {
                // Stays false when the reply is null or its JSON cannot be read, so the event is
                // reported as unhandled.
                var handled = false

                if (reply != null) {
                    try {
                        handled = (reply as JSONObject).getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                    }
                }
                ((this.target as PluginHandler).target as KeyEventReceiver).onResponse(handled)
            }
            else -> {
                val isList = reply is List<*>
                val identifier = (this.target as InstanceHandle).identifier
                // A list of one element or fewer means the removal succeeded and nothing is done.
                // A longer list carries a code, message and details that are reported as a
                // PigeonError. A reply that is not a list means the channel itself failed.
                if (isList) {
                    val list = reply as List<*>
                    if (list.size > 1) {
                        ErrorReporter.report(
                            PigeonError(
                                (list[0] as String),
                                (list[1] as String),
                                (list[2] as String?)
                            )
                        )
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: " + identifier
                        )
                    }
                } else {
                    // Reports a fixed channel-error naming the removeStrongReference channel, with
                    // empty details, then logs the identifier.
                    ErrorReporter.report(
                        PigeonError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: " + identifier
                    )
                }
            }
        }
    }
}
