/*
 * Bundles many unrelated small roles into one class: the integer kind picks the role and the
 * single delegate field holds that role's collaborator. Each role is chosen by a constructor, and
 * each method casts the delegate to the type its role needs. A method called on an instance built
 * for another kind therefore fails with a ClassCastException or a NullPointerException. Roles
 * include camera-manager access with exception translation, quirk lookups, forwarding of buffer
 * messages to an EngineMessenger, a channel-handler map shared through getInstance, future
 * callbacks and a pending-mode update.
 */
package app.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.util.Log;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.collection.ArrayMap;

import channel.CallResult;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import compat.CameraAccessFailedException;
import compat.CameraDeviceWrapper;
import compat.CharacteristicsWrapper;

import core.DebugLog;
import core.ManagerOptions;
import core.SessionHandler;
import core.StateChecks;

import device.DeviceQuirkRegistry;

import download.ListenerAdapter;
import download.ResultListener;

import dynamicrange.DynamicRangeDefaults;
import dynamicrange.ProfilesWrapper;

import engine.EngineHandle;
import engine.EngineMessenger;
import engine.EngineReply;

import futures.CompletionCallback;

import handlers.ChannelHandler;

import imaging.DecodeListener;
import imaging.DecodeOptions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import messaging.BufferDecoder;
import messaging.BufferHandler;
import messaging.BufferMessenger;
import messaging.BufferReply;
import messaging.QueueOptions;

import model.DownloadableModel;

import modes.ModeResolver;

import queue.HandlerQueue;

import quirks.Quirks;

import registry.ModelComponents;

import source.SourceHandle;

import support.Registry;

import task.PendingAction;

import usecase.CloseableHandle;
import usecase.CloseableReference;
import usecase.PendingModeHolder;

import wrapper.DeviceWrapper;

public class CameraAdapter implements CameraAdapterSource, ResultListener, BufferHandler, BufferMessenger, CompletionCallback {

    // Selects which role this instance plays and how the delegate is used.
    public final int kind;
    /**
     * Its runtime type depends on kind, and methods cast it without checking kind first.
     */
    public Object delegate;

    // kind 1
    public static CameraAdapter cachedInstance;

    // kind 3
    public CameraAdapter(CameraCaptureSession cameraCaptureSession) {
        // Wraps a kind 4 instance, whose constructor rejects a null session before this one stores
        // the result.
        this.kind = 3;
        this.delegate = new CameraAdapter(cameraCaptureSession, null);
    }

    /**
     * The caller chooses both kind and delegate, and nothing checks that they fit together.
     */
    public CameraAdapter(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Sets only kind, so delegate keeps its default null.
     */
    public CameraAdapter(int i, boolean flag) {
        this.kind = i;
    }

    public CameraAdapter(SourceHandle source) {
        this.kind = 21;
        // Fails with NullPointerException before anything is stored if source is null.
        Objects.requireNonNull(source);
        this.delegate = source;
    }

    public CameraAdapter(CameraCaptureSession session, SessionHandler handler) {
        this.kind = 4;
        // Calling getClass is a null check: a null session throws here instead of failing later
        // inside a delegate call.
        session.getClass();
        this.delegate = session;
    }

    public CameraAdapter(Quirks quirks, int i) {
        this.kind = i;
        // Kind 20 holds the torch-flash quirk that shouldUseFlashModeTorch reads, and every other
        // kind passed here gets the on-closed quirk instead.
        switch (i) {
            case 20:
                this.delegate = quirks.get(TorchFlashRequiredFor3aUpdateQuirk.class);
                return;
            default:
                this.delegate = quirks.get(CaptureSessionOnClosedNotCalledQuirk.class);
                return;
        }
    }

    public CameraAdapter(Context context, ManagerOptions options) {
        this.kind = 7;
        // Kind 7 holds the system CameraManager that getCameraCharacteristics and openCamera cast
        // the delegate to.
        this.delegate = context.getSystemService(Context.CAMERA_SERVICE);
    }

    public CameraAdapter(CameraDevice cameraDevice) {
        this.kind = 6;
        // Null-checks the device, then wraps it in a CameraDeviceWrapper rather than storing it
        // directly.
        cameraDevice.getClass();
        DeviceWrapper wrapper = new CameraDeviceWrapper();
        wrapper.device = cameraDevice;
        this.delegate = wrapper;
    }

    public CameraAdapter(int i) {
        this.kind = i;
        // Kind 1 gets the plain HashMap used by setHandler, and kind 22 gets a synchronized
        // ArrayMap starting at capacity 0. Any kind without a case, including the 0 used by
        // CameraAdapterSource, gets a Registry(9).
        switch (i) {
            case 1:
                this.delegate = new HashMap();
                return;
            case 16:
                this.delegate = DeviceQuirkRegistry.INSTANCE.get(SmallDisplaySizeQuirk.class);
                return;
            case 17:
                this.delegate = DeviceQuirkRegistry.INSTANCE.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 22:
                this.delegate = Collections.synchronizedMap(new ArrayMap(0));
                return;
            case 24:
                this.delegate = null;
                return;
            default:
                this.delegate = new Registry(9);
                return;
        }
    }

    /**
     * Produces a kind 14 adapter only on API 33 or later when the characteristic is present. On
     * API 31, for example, the characteristics are never read and the shared fallback is returned.
     */
    public static CameraAdapter fromCharacteristics(CharacteristicsWrapper characteristics) {
        int sdk = Build.VERSION.SDK_INT;
        CameraAdapter adapter = null;
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                // This check sits inside the same version branch, so it passes whenever it is
                // reached.
                StateChecks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= Build.VERSION_CODES.TIRAMISU);
                adapter = new CameraAdapter(new ProfilesWrapper(profiles), 14);
            }
        }
        if (adapter == null) {
            return DynamicRangeDefaults.FALLBACK;
        }
        return adapter;
    }

    // On API 28 a plain RuntimeException thrown from _enableShutterSound stands for a camera access failure.
    public static boolean isShutterSoundFailure(RuntimeException e) {
        // Only API 28 is examined, so every other version returns false. The class must be exactly
        // RuntimeException, which excludes subclasses such as IllegalStateException, and the top
        // stack frame must carry that method name.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            StackTraceElement[] stackTrace;
            boolean equals;
            if (e.getClass().equals(RuntimeException.class) && (stackTrace = e.getStackTrace()) != null
                    && stackTrace.length > 0) {
                equals = "_enableShutterSound".equals(stackTrace[0].getMethodName());
            } else {
                equals = false;
            }
            if (equals) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Object obj) {
        // Kinds 26 and 27 ignore completion, and every other kind runs its delegate as a
        // PendingAction. Casting obj to Void throws if a non-null value of another type arrives.
        switch (this.kind) {
            case 26: {
                Void result = (Void) obj;
                return;
            }
            case 27: {
                Void result = (Void) obj;
                return;
            }
            default: {
                Void result = (Void) obj;
                ((PendingAction) this.delegate).run();
                return;
            }
        }
    }

    /**
     * Created on the first call and reused afterwards, so every caller shares one kind 1 handler
     * map.
     */
    public static CameraAdapter getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new CameraAdapter(1);
        }
        return cachedInstance;
    }

    @Override
    public HandlerQueue makeQueue(QueueOptions options) {
        // The five messaging methods forward to the EngineMessenger delegate, and the shorter
        // overloads pass null for the queue or the reply.
        return ((EngineMessenger) this.delegate).makeQueue(options);
    }

    @Override
    public void setMessageHandler(String str, BufferHandler handler, HandlerQueue pool) {
        ((EngineMessenger) this.delegate).setHandler(str, handler, pool);
    }

    @Override
    public void send(String str, ByteBuffer buffer) {
        ((EngineMessenger) this.delegate).send(str, buffer, null);
    }

    @Override
    public void setMessageHandler(String str, BufferHandler handler) {
        ((EngineMessenger) this.delegate).setHandler(str, handler, null);
    }

    @Override
    public void send(String str, ByteBuffer buffer, BufferReply reply) {
        ((EngineMessenger) this.delegate).send(str, buffer, reply);
    }

    @Override
    public void closeResource(Throwable th) {
        // The throwable argument is not read, and only kinds 26 and 27 close anything. A failure
        // from close, checked or not, escapes unchanged through sneakyThrow.
        try {
            switch (this.kind) {
                case 26:
                    ((CloseableHandle) this.delegate).close();
                    return;
                case 27:
                    ((CloseableReference) this.delegate).close();
                    return;
                default:
                    return;
            }
        } catch (Throwable th2) {
            // sneakyThrow never returns, and the throw keyword only lets the compiler treat this
            // path as ending.
            throw sneakyThrow(th2);
        }
    }

    public boolean shouldUseFlashModeTorch() {
        // A null quirk, meaning the device has none, yields false.
        TorchFlashRequiredFor3aUpdateQuirk torchFlashRequiredFor3aUpdateQuirk = (TorchFlashRequiredFor3aUpdateQuirk) this.delegate;
        boolean useTorch = false;
        if (torchFlashRequiredFor3aUpdateQuirk != null) {
            // True when the resolver maps external-flash mode to anything else. For example, a
            // result of CONTROL_AE_MODE_ON (1) differs from 5, so the torch is used.
            if (ModeResolver.resolve(torchFlashRequiredFor3aUpdateQuirk.a, CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH)
                    != CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH) {
                useTorch = true;
            }
        }
        DebugLog.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + useTorch);
        return useTorch;
    }

    public Bitmap decodeBitmap(ByteBuffer byteBuffer, DecodeOptions options) {
        // The options argument is not read, and the DecodeListener is handed this adapter. An
        // IOException is logged and turned into a null return that callers must handle.
        ImageDecoder.Source createSource = ImageDecoder.createSource(byteBuffer);
        try {
            return ImageDecoder.decodeBitmap(createSource, new DecodeListener(this));
        } catch (IOException e) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e);
            return null;
        }
    }

    @Override
    public void processBuffer(ByteBuffer byteBuffer, EngineReply reply) {
        BufferDecoder.decode(byteBuffer);
        ((EngineHandle) this.delegate).getClass();
    }

    @Override
    public void reportError(Exception exc) {
        ((CallResult) this.delegate).error("error", exc.toString(), null);
    }

    public CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessFailedException {
        try {
            // The inner catch converts camera access errors, and the outer catch then sees only
            // unchecked exceptions. Those are wrapped when isShutterSoundFailure matches and
            // rethrown unchanged otherwise.
            try {
                return ((CameraManager) this.delegate).getCameraCharacteristics(cameraId);
            } catch (CameraAccessException e) {
                throw new CameraAccessFailedException(e);
            }
        } catch (RuntimeException e) {
            if (isShutterSoundFailure(e)) {
                throw new CameraAccessFailedException(e);
            }
            throw e;
        }
    }

    public Set getCameraIdGroups() throws CameraAccessFailedException {
        // Returns the empty set whatever the delegate holds.
        return Collections.EMPTY_SET;
    }

    @Override
    public void reportResult(Boolean bool) {
        ((CallResult) this.delegate).success(bool);
    }

    public void queryModel(DownloadableModel downloadableModel, ResultListener listener) {
        try {
            // Errors raised while the query is set up, such as a null model or a failed lookup, go
            // to listener.reportError instead of propagating. Errors after registration arrive
            // through the failure listener on the main thread.
            ModelComponents components = (ModelComponents) this.delegate;
            components.getClass();
            Preconditions.checkNotNull(downloadableModel, "RemoteModel cannot be null");
            Task pendingResult = components.get(DownloadableModel.class).query(downloadableModel);
            ListenerAdapter listenerAdapter = new ListenerAdapter(listener);
            Executor executor = TaskExecutors.MAIN_THREAD;
            pendingResult.addOnSuccessListener(executor, listenerAdapter);
            pendingResult.addOnFailureListener(executor, new ListenerAdapter(listener));
            return;
        } catch (Exception e) {
            listener.reportError(e);
            return;
        }
    }

    public void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraAccessFailedException {
        // IllegalArgumentException and SecurityException must be caught before RuntimeException so
        // that they pass through unchanged and skip the API 28 check.
        try {
            ((CameraManager) this.delegate).openCamera(cameraId, executor, callback);
            return;
        } catch (CameraAccessException e) {
            throw new CameraAccessFailedException(e);
        } catch (IllegalArgumentException | SecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            if (isShutterSoundFailure(e)) {
                throw new CameraAccessFailedException(e);
            }
            throw e;
        }
    }

    public void setHandler(String channel, ChannelHandler handler) {
        // A null handler unregisters the channel, and a non-null one replaces any earlier handler
        // for it.
        HashMap handlers = (HashMap) this.delegate;
        if (handler != null) {
            handlers.put(channel, handler);
            return;
        }
        handlers.remove(channel);
    }

    public void applyPendingUpdate() {
        PendingModeHolder holder = (PendingModeHolder) this.delegate;
        // getAndSet(null) consumes the pending mode under the lock, so a value is applied at most
        // once. If pending is 2 and the current mode is already 2, the value is cleared without
        // calling applyMode.
        synchronized (holder.pendingMode) {
            Integer num = (Integer) holder.pendingMode.getAndSet(null);
            if (num != null) {
                if (num.intValue() != holder.getCurrentMode()) {
                    holder.applyMode();
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions leave here without being
        // declared.
        throw (T) thrown;
    }
}
