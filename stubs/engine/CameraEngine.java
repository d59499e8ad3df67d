/*
 * Stands in for CameraView's CameraEngine, the device behind the stand-in CameraView. It plays
 * the image files that the setting camera.frames names as the camera's picture.
 *
 * Settings, read when the camera opens: a system property, or else the same key in a file
 * camera.properties at the root of the class path.
 * - camera.frames: image files (PNG or JPEG; paths absolute or relative to the working directory),
 *   separated by commas. None, or one that doesn't decode, makes open() report a CameraEvent to
 *   the listeners' onCameraError.
 * - camera.interval: milliseconds (real time) between two frames, default 33.
 *
 * Frames: from open() to close(), on the view's frame thread, the files are shown in turn, going
 * round. The first open() starts at the first file; when the same camera opens again after a
 * close, its frames go on from where they stopped. Each is one FrameData: the file's pixels as
 * NV21 bytes (BT.601, chroma from the top-left pixel of each 2x2 block), its width and height,
 * rotation 0. Every frame listener gets it; one that throws is logged and the others still get it.
 * A test ends its screen, or closes the camera, to stop the frame thread.
 * Pictures (PictureTask, both kinds): the image shown last (the first before any frame), as a
 * CapturedPicture holding the file's bytes unchanged, given to the listeners' onPictureTaken.
 * Videos: takeVideo(file, ms) reports onVideoRecordingStart; stopVideo(), close(), or the
 * duration passing on the main looper's clock ends it. The frames shown meanwhile (at least the
 * image shown last) are then written to that file as an H.264 MP4 (jcodec) at the first one's
 * size, on the engine's worker, and the file is given to the listeners' videoTaken.
 * Listener calls all run on the main thread. lastImage() tells other stand-ins (the text
 * recognizer reads files beside the image) which file the camera opened last showed last.
 * An exception dispatched to the engine is logged and kept as its error.
 */
package engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import app.core.CameraEvent;

import capture.CapturedPicture;

import com.otaliastudios.cameraview.CameraView;

import frames.FrameData;
import frames.FrameListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import orchestrator.EngineState;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import sizes.Dimensions;

public class CameraEngine {
    /**
     * Runs the camera's jobs (pictures, finishing videos) one after another on the engine's worker.
     */
    public final class Orchestrator {
        public void schedule(String name, EngineState state, Runnable job) {
            worker.execute(() -> {
                try {
                    job.run();
                } catch (RuntimeException e) {
                    Log.e("CameraEngine", name + " failed", e);
                }
            });
        }
    }

    /** One image file as the camera shows it. */
    private static final class Image {
        File file;
        Dimensions size;
        int[] pixels;
        byte[] nv21;
    }

    private static volatile CameraEngine opened;
    private volatile File lastShown;

    public final Orchestrator orchestrator = new Orchestrator();
    public boolean pictureMetering;
    public boolean pictureSnapshotMetering;
    public Exception error;
    private final CameraView view;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(CameraEngine::daemon);
    private volatile List<Image> images;
    private volatile int shown = -1;
    private ScheduledFuture<?> frames;
    private File videoFile;
    private List<Image> videoFrames;
    private final Runnable videoEnd = this::stopVideo;

    public CameraEngine(CameraView view) {
        this.view = view;
    }

    public static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "camera");
        thread.setDaemon(true);
        return thread;
    }

    public static void dispatchException(CameraEngine engine, Exception error, boolean fromExceptionHandler) {
        Log.e("CameraEngine", "Error during a camera job", error);
        engine.error = error;
    }

    /** The image file that the camera opened last showed last, as a frame or a picture. */
    public static File lastImage() {
        CameraEngine engine = opened;
        return engine == null ? null : engine.lastShown;
    }

    /** Whether a video is being taken. */
    public synchronized boolean isTakingVideo() {
        return videoFrames != null;
    }

    /** The preview stream's size, that of the image shown last; null before the camera opens. */
    public Dimensions getPreviewStreamSize(int reference) {
        List<Image> all = images;
        return all == null ? null : all.get(Math.max(shown, 0)).size;
    }

    public synchronized void start() {
        if (frames != null) {
            return;
        }
        try {
            images = load();
        } catch (IOException e) {
            dispatch(listener -> listener.onCameraError(new CameraEvent(e.getMessage())));
            return;
        }
        shown %= images.size();
        opened = this;
        long interval = Long.parseLong(setting("camera.interval", "33"));
        frames = view.frameExecutor.scheduleWithFixedDelay(this::nextFrame, 0, interval, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        synchronized (this) {
            if (frames != null) {
                frames.cancel(false);
                frames = null;
            }
        }
        stopVideo();
    }

    public void destroy() {
        stop();
        view.frameExecutor.shutdown();
        worker.shutdown();
    }

    public synchronized void takeVideo(File file, int durationMillis) {
        if (videoFrames != null) {
            return;
        }
        videoFile = file;
        videoFrames = new ArrayList<>();
        dispatch(CameraView.Listener::onVideoRecordingStart);
        if (durationMillis > 0) {
            view.mainHandler.postDelayed(videoEnd, durationMillis);
        }
    }

    public synchronized void stopVideo() {
        if (videoFrames == null) {
            return;
        }
        view.mainHandler.removeCallbacks(videoEnd);
        File file = videoFile;
        List<Image> taken = videoFrames;
        videoFrames = null;
        if (taken.isEmpty() && images != null) {
            taken.add(images.get(Math.max(shown, 0)));
        }
        orchestrator.schedule("finish video", EngineState.BIND, () -> {
            try {
                writeVideo(file, taken);
                dispatch(listener -> listener.videoTaken(file));
            } catch (IOException | RuntimeException e) {
                dispatch(listener -> listener.onCameraError(new CameraEvent("Video failed: " + e)));
            }
        });
    }

    /** Takes a picture of the image shown last and gives it to the listeners. */
    public void takePicture() {
        List<Image> all = images;
        if (all == null) {
            dispatch(listener -> listener.onCameraError(new CameraEvent("The camera is not open")));
            return;
        }
        Image image = all.get(Math.max(shown, 0));
        lastShown = image.file;
        try {
            CapturedPicture picture = new CapturedPicture(Files.readAllBytes(image.file.toPath()), image.size, 0);
            dispatch(listener -> listener.onPictureTaken(picture));
        } catch (IOException e) {
            dispatch(listener -> listener.onCameraError(new CameraEvent(e.getMessage())));
        }
    }

    private void nextFrame() {
        Image image;
        synchronized (this) {
            shown = (shown + 1) % images.size();
            image = images.get(shown);
            if (videoFrames != null) {
                videoFrames.add(image);
            }
        }
        lastShown = image.file;
        view.frameSize = image.size;
        FrameData frame = new FrameData(image.nv21.clone(), image.size, 0, SystemClock.elapsedRealtimeNanos());
        for (FrameListener listener : view.frameProcessors) {
            try {
                listener.analyze(frame);
            } catch (Exception e) {
                Log.e("CameraView", "Frame processor crashed", e);
            }
        }
        frame.release();
    }

    private void dispatch(Consumer<CameraView.Listener> call) {
        view.mainHandler.post(() -> {
            for (CameraView.Listener listener : view.listeners) {
                call.accept(listener);
            }
        });
    }

    private static List<Image> load() throws IOException {
        List<Image> all = new ArrayList<>();
        for (String name : setting("camera.frames", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            Image image = new Image();
            image.file = new File(name.trim());
            Bitmap bitmap = BitmapFactory.decodeFile(image.file.getPath());
            if (bitmap == null) {
                throw new IOException("Cannot read the image file " + image.file);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            image.size = new Dimensions(width, height);
            image.pixels = new int[width * height];
            bitmap.getPixels(image.pixels, 0, width, 0, 0, width, height);
            image.nv21 = toNv21(image.pixels, width, height);
            all.add(image);
        }
        if (all.isEmpty()) {
            throw new IOException("No image files in the setting camera.frames");
        }
        return all;
    }

    /** A full-size Y plane, then V and U interleaved for each 2x2 block (its top-left pixel). */
    private static byte[] toNv21(int[] pixels, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        byte[] nv21 = new byte[width * height + 2 * chromaWidth * ((height + 1) / 2)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (x % 2 == 0 && y % 2 == 0) {
                    int at = width * height + 2 * ((y / 2) * chromaWidth + x / 2);
                    nv21[at] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[at + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /** Every frame at the first one's size (made even), others scaled to it. */
    private static void writeVideo(File file, List<Image> taken) throws IOException {
        long interval = Long.parseLong(setting("camera.interval", "33"));
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, (int) Math.max(1, 1000 / interval));
        int width = taken.get(0).size.width & ~1;
        int height = taken.get(0).size.height & ~1;
        for (Image image : taken) {
            byte[] rgb = new byte[width * height * 3];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int c = image.pixels[y * image.size.height / height * image.size.width + x * image.size.width / width];
                    int at = (y * width + x) * 3;
                    rgb[at] = (byte) (((c >> 16) & 0xff) - 128);
                    rgb[at + 1] = (byte) (((c >> 8) & 0xff) - 128);
                    rgb[at + 2] = (byte) ((c & 0xff) - 128);
                }
            }
            encoder.encodeNativeFrame(Picture.createPicture(width, height, new byte[][] {rgb}, ColorSpace.RGB));
        }
        encoder.finish();
    }

    private static String setting(String key, String fallback) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        Properties properties = new Properties();
        try (InputStream in = CameraEngine.class.getResourceAsStream("/camera.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            Log.e("CameraEngine", "Cannot read camera.properties", e);
        }
        return properties.getProperty(key, fallback);
    }
}
