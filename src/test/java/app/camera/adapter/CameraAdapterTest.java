/*
 * Robolectric tests for CameraAdapter, which is built around many kinds of object, often together
 * with a kind number. The roles covered are camera-manager access, dynamic range, torch quirks,
 * bitmap decoding, channel handlers, engine messaging, result reporting, closing callbacks, model
 * queries and pending mode updates. Each test builds an adapter around a fake for the role it
 * checks and records what reaches the fake in the seen list, which is fresh for each test because
 * JUnit creates a new instance per test. Camera and looper work run on Robolectric shadows, so
 * tests idle the main looper before checking asynchronous results.
 */
package app.camera.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;

import channel.CallResult;

import com.google.android.gms.tasks.Tasks;

import compat.CharacteristicsWrapper;

import core.ManagerOptions;

import download.ResultListener;

import dynamicrange.DynamicRangeDefaults;
import dynamicrange.ProfilesWrapper;

import engine.EngineHandle;
import engine.EngineMessenger;

import handlers.ChannelHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import messaging.BufferHandler;
import messaging.BufferReply;
import messaging.QueueOptions;

import model.DownloadableModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import queue.HandlerQueue;

import quirks.Quirks;

import registry.ModelComponents;

import task.PendingAction;

import usecase.CloseableHandle;
import usecase.CloseableReference;
import usecase.PendingModeHolder;

@RunWith(RobolectricTestRunner.class)
public class CameraAdapterTest {
    /**
     * The Robolectric application; its system services and main looper are shadows that the tests
     * drive.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records, in order, every value the fakes receive; assertions compare whole lists, so an
     * extra or reordered call fails.
     */
    private final List<Object> seen = new ArrayList<>();
    /**
     * Success adds one entry and error adds a [code, message, details] list, so a test can tell
     * the two apart.
     */
    private final CallResult callResult = new CallResult() {
        public void success(Object result) {
            seen.add(result);
        }

        public void error(String code, String message, Object details) {
            seen.add(Arrays.asList(code, message, details));
        }
    };

    @Test
    public void cameraManagerAdapterReadsAndOpensCameras() throws Exception {
        // Registers camera "0" with the shadow CameraManager, so the adapter built from the
        // application context finds it.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        CameraAdapter adapter = new CameraAdapter(app, new ManagerOptions() {});
        assertSame(characteristics, adapter.getCameraCharacteristics("0"));
        // An id the manager does not know makes getCameraCharacteristics throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> adapter.getCameraCharacteristics("9"));
        // The open reports back through onOpened, whose recorded id is checked only after the main
        // looper has been idled.
        adapter.openCamera("0", Runnable::run, new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) {
                seen.add(camera.getId());
            }

            public void onDisconnected(CameraDevice camera) {
            }

            public void onError(CameraDevice camera, int error) {
            }
        });
        shadowOf(app.getMainLooper()).idle();
        assertEquals(List.of("0"), seen);
        // This shadow setup reports no camera id groups, so the collection is empty.
        assertTrue(adapter.getCameraIdGroups().isEmpty());
    }

    @Test
    public void shutterSoundFailureIsAPlainRuntimeExceptionOnSdk28Only() {
        // At the runner's own SDK level, a matching frame alone does not count as a shutter-sound
        // failure.
        RuntimeException plain = failureAt("_enableShutterSound", new RuntimeException());
        assertFalse(CameraAdapter.isShutterSoundFailure(plain));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so the test overwrites it and restores it in finally; otherwise later
        // tests would run at level 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertTrue(CameraAdapter.isShutterSoundFailure(plain));
            // At level 28 only a plain RuntimeException from _enableShutterSound counts; a
            // subclass, another method or an empty stack trace are all refused.
            assertFalse(CameraAdapter.isShutterSoundFailure(failureAt("_enableShutterSound", new IllegalStateException())));
            assertFalse(CameraAdapter.isShutterSoundFailure(failureAt("open", new RuntimeException())));
            RuntimeException empty = new RuntimeException();
            empty.setStackTrace(new StackTraceElement[0]);
            assertFalse(CameraAdapter.isShutterSoundFailure(empty));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void dynamicRangeAdapterWrapsProfilesElseFallback() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        DynamicRangeProfiles profiles = new DynamicRangeProfiles(new long[] {2, 2, 0});
        // With this key set, fromCharacteristics gives an adapter of kind 14 whose delegate wraps
        // these very profiles.
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles);
        CameraAdapter adapter = CameraAdapter.fromCharacteristics(new CharacteristicsWrapper(characteristics));
        assertEquals(14, adapter.kind);
        assertSame(profiles, ((ProfilesWrapper) adapter.delegate).profiles);
        // Characteristics without the key give the shared FALLBACK adapter, the same object on
        // each call.
        CharacteristicsWrapper none = new CharacteristicsWrapper(ShadowCameraCharacteristics.newCameraCharacteristics());
        assertSame(DynamicRangeDefaults.FALLBACK, CameraAdapter.fromCharacteristics(none));
        assertSame(DynamicRangeDefaults.FALLBACK, CameraAdapter.fromCharacteristics(none));
    }

    @Test
    public void torchIsNeededWhenTheQuirkHoldsAndNoExternalFlash() {
        // Two AE mode lists under the quirk give opposite answers, and a kind-20 adapter with an
        // empty quirk list answers false.
        assertTrue(torchWithAeModes(0, 1));
        assertFalse(torchWithAeModes(1, 5));
        assertFalse(new CameraAdapter(new Quirks(List.of()), 20).shouldUseFlashModeTorch());
    }

    @Test
    public void decodesPngBuffer() throws IOException {
        // Reads a PNG from the app's resources and expects the shared default adapter to decode it
        // to 48 by 48 pixels, with null passed as the second argument.
        try (InputStream png = app.getResources().openRawResource(com.zenveto.ganci.R.drawable.sprite_2)) {
            Bitmap bitmap = CameraAdapterSource.DEFAULT_ADAPTER.decodeBitmap(ByteBuffer.wrap(png.readAllBytes()), null);
            assertEquals(List.of(48, 48), List.of(bitmap.getWidth(), bitmap.getHeight()));
        }
    }

    @Test
    public void sharedInstanceKeepsAndRemovesChannelHandlers() {
        // getInstance returns one shared object, whose delegate is a HashMap of channel handlers
        // keyed by name.
        assertSame(CameraAdapter.getInstance(), CameraAdapter.getInstance());
        ChannelHandler handler = new ChannelHandler() {};
        CameraAdapter.getInstance().setHandler("a", handler);
        HashMap handlers = (HashMap) CameraAdapter.getInstance().delegate;
        assertSame(handler, handlers.get("a"));
        // Setting a null handler removes the key instead of storing null, so the shared map keeps
        // no entry from this test.
        CameraAdapter.getInstance().setHandler("a", null);
        assertFalse(handlers.containsKey("a"));
    }

    @Test
    public void messengerCallsReachTheEngineMessenger() {
        HandlerQueue queue = new HandlerQueue() {};
        // Kind 8 wraps an EngineMessenger; each fake method records its arguments, so the
        // forwarded values and their order can be checked.
        CameraAdapter adapter = new CameraAdapter(new EngineMessenger() {
            public HandlerQueue makeQueue(QueueOptions options) {
                seen.add(options);
                return queue;
            }

            public void setHandler(String channel, BufferHandler handler, HandlerQueue handlerQueue) {
                seen.add(Arrays.asList(channel, handler, handlerQueue));
            }

            public void send(String channel, ByteBuffer message, BufferReply reply) {
                seen.add(Arrays.asList(channel, message, reply));
            }
        }, 8);
        QueueOptions options = new QueueOptions() {};
        BufferReply reply = new BufferReply() {};
        ByteBuffer message = ByteBuffer.allocate(1);
        assertSame(queue, adapter.makeQueue(options));
        // The overloads without a queue or a reply forward null for the missing argument, as the
        // expected list shows.
        adapter.setMessageHandler("load", adapter, queue);
        adapter.setMessageHandler("listen", adapter);
        adapter.send("write", message);
        adapter.send("reply", message, reply);
        assertEquals(Arrays.asList(options, Arrays.asList("load", adapter, queue), Arrays.asList("listen", adapter, null),
                Arrays.asList("write", message, null), Arrays.asList("reply", message, reply)), seen);
    }

    @Test
    public void processBufferDecodesTheMessage() {
        ByteBuffer message = StandardCharsets.UTF_8.encode("hello");
        // On a kind-9 adapter, processBuffer consumes the whole buffer; with a null wrapped object
        // it throws NullPointerException, even for an empty buffer.
        new CameraAdapter(new EngineHandle() {}, 9).processBuffer(message, null);
        assertFalse(message.hasRemaining());
        assertThrows(NullPointerException.class, () -> new CameraAdapter((Object) null, 9).processBuffer(ByteBuffer.allocate(0), null));
    }

    @Test
    public void resultsAndErrorsReachTheCallResult() {
        // Kind 10 wraps a CallResult: reportResult becomes success, and reportError becomes error
        // with code "error", the exception's toString as message and null details.
        CameraAdapter adapter = new CameraAdapter(callResult, 10);
        adapter.reportResult(true);
        IOException failure = new IOException("lost");
        adapter.reportError(failure);
        assertEquals(List.of(true, Arrays.asList("error", failure.toString(), null)), seen);
    }

    @Test
    public void callbacksRunOrCloseWhatTheirKindHolds() {
        // Kind 25 runs the action on success and ignores closeResource; kind 26 closes the handle
        // only on closeResource, whatever Throwable is given.
        PendingAction action = () -> seen.add("run");
        new CameraAdapter(action, 25).onSuccess(null);
        new CameraAdapter(action, 25).closeResource(null);
        CloseableHandle handle = () -> seen.add("handle closed");
        new CameraAdapter(handle, 26).onSuccess(null);
        new CameraAdapter(handle, 26).closeResource(new IllegalStateException());
        assertEquals(List.of("run", "handle closed"), seen);
        IOException busy = new IOException("busy");
        // Kind 27 leaves the reference alone on success, and the exception thrown by close escapes
        // closeResource as the same object.
        CloseableReference reference = () -> {
            throw busy;
        };
        new CameraAdapter(reference, 27).onSuccess(null);
        assertSame(busy, assertThrows(IOException.class, () -> new CameraAdapter(reference, 27).closeResource(null)));
    }

    @Test
    public void modelQueryAnswersReachTheListener() {
        // Three distinct lambdas serve as model identities; the checker answers true for
        // downloaded, false for any other model and a failed task for offline.
        DownloadableModel downloaded = model -> null;
        DownloadableModel offline = model -> null;
        IllegalStateException failure = new IllegalStateException("offline");
        DownloadableModel checker = model -> model == offline ? Tasks.forException(failure) : Tasks.forResult(model == downloaded);
        // Kind 11 wraps a component registry that serves the checker for any requested type, so
        // queryModel asks the checker about each model.
        CameraAdapter adapter = new CameraAdapter(new ModelComponents() {
            public <T> T get(Class<T> type) {
                return type.cast(checker);
            }
        }, 11);
        ResultListener listener = new ResultListener() {
            public void reportError(Exception exc) {
                seen.add(exc);
            }

            public void reportResult(Boolean bool) {
                seen.add(bool);
            }
        };
        adapter.queryModel(downloaded, listener);
        adapter.queryModel(model -> null, listener);
        adapter.queryModel(offline, listener);
        adapter.queryModel(null, listener);
        shadowOf(app.getMainLooper()).idle();
        // The null model is refused at once; the answers come through the main thread.
        assertEquals("RemoteModel cannot be null", ((NullPointerException) seen.get(0)).getMessage());
        // The answers keep call order: true for downloaded, false for the unknown model, and
        // offline's own exception, unwrapped.
        assertEquals(List.of(true, false, failure), seen.subList(1, 4));
        seen.clear();
        // A kind-10 adapter can itself act as the ResultListener, passing the answer on to
        // callResult's success.
        adapter.queryModel(downloaded, new CameraAdapter(callResult, 10));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(List.of(true), seen);
    }

    @Test
    public void pendingModeIsAppliedOnceWhenItDiffers() {
        // The current mode is fixed at 1, so a pending 2 differs and is applied, while a pending 1
        // matches and is only cleared.
        PendingModeHolder holder = new PendingModeHolder() {
            public int getCurrentMode() {
                return 1;
            }

            public void applyMode() {
                seen.add("applied");
            }
        };
        CameraAdapter adapter = new CameraAdapter(holder, 12);
        holder.pendingMode.set(2);
        // The second call finds the pending value already taken, so applyMode runs just once.
        adapter.applyPendingUpdate();
        adapter.applyPendingUpdate();
        holder.pendingMode.set(1);
        adapter.applyPendingUpdate();
        // Both the applied path and the matching path leave pendingMode null.
        assertNull(holder.pendingMode.get());
        assertEquals(List.of("applied"), seen);
    }

    /**
     * Replaces the stack with a single frame, so the shutter-sound check sees only that class and
     * method.
     */
    private static RuntimeException failureAt(String method, RuntimeException e) {
        e.setStackTrace(new StackTraceElement[] {new StackTraceElement("android.hardware.Camera", method, null, 0)});
        return e;
    }

    /**
     * Builds the quirk over characteristics that report the given AE modes, then asks a kind-20
     * adapter holding only that quirk whether torch flash mode is needed.
     */
    private static boolean torchWithAeModes(int... modes) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, modes);
        TorchFlashRequiredFor3aUpdateQuirk quirk = new TorchFlashRequiredFor3aUpdateQuirk(new CharacteristicsWrapper(characteristics));
        return new CameraAdapter(new Quirks(List.of(quirk)), 20).shouldUseFlashModeTorch();
    }
}
