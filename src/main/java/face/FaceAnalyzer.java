/*
 * Prepares a frame for face analysis and runs that analysis, returning the outcome as an
 * asynchronous result. It first copies the caller's byte buffer. Then, under a lock on the frame,
 * it normalizes the frame once into either a bitmap or an NV21 buffer with rebuilt metadata.
 * Finally it runs a MultiTask bound to this analyzer and the frame through a MultiTaskRunnable,
 * and delivers the outcome through a TaskSource.
 */
package face;

import app.flutter.MultiTask;

import mlapp.FaceDetector;
import frame.Frame;
import frame.FrameMetadata;

import logging.LogFormat;

import mlbase.BaseAnalyzer;
import mlbase.ImageConverter;

import app.tasks.MultiTaskRunnable;

import taskapi.AsyncResult;

import taskapi.TaskSource;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class FaceAnalyzer extends BaseAnalyzer {
   public final static HashMap instances = new HashMap<>();
   public FaceDetectorOptions options;
   public FaceDetector detector;

   public final AsyncResult asyncAnalyseFrame(Frame frame) {
      boolean empty = TextUtils.isEmpty("enter asyncAnalyseFrame");
      // The message is a non-empty constant, so this check always passes and entry is always
      // logged at info level.
      if (!empty) {
         Log.i("b", LogFormat.format("enter asyncAnalyseFrame"));
      }

      // Work on a private copy of the caller's buffer
      ByteBuffer byteBuffer = frame.byteBuffer;
      if (byteBuffer != null) {
         // The copy has the source's full capacity, but put transfers only position to limit.
         // After the rewind that is 0 to limit, so a buffer of capacity 100 and limit 80 yields 80
         // copied bytes.
         ByteBuffer copy = ByteBuffer.allocate(byteBuffer.capacity());
         byteBuffer.rewind();
         copy.put(byteBuffer);
         // The caller's buffer is rewound again so it is left at position 0 after the copy
         // consumed it.
         byteBuffer.rewind();
         // flip sets the copy's limit to the number of bytes written and its position to 0, making
         // exactly the copied bytes readable.
         copy.flip();
         frame.byteBuffer = copy;
      }

      // Normalize the frame to either a bitmap or an NV21 buffer
      synchronized(frame) {
         // The flag makes normalization happen once per frame. Because the check and the
         // conversion both sit inside the lock, two concurrent calls cannot convert the same frame
         // twice.
         if (!frame.normalized) {
            ByteBuffer buffer = frame.byteBuffer;
            if (buffer == null) {
               // With no buffer, the frame must carry raw bytes or a bitmap; otherwise there is
               // nothing to analyze.
               if (frame.bytes == null && buffer == null && frame.bitmap == null) {
                  throw new IllegalStateException("At least one of bytes, byteBuffer or bitmap should be not null");
               }

               // The frame becomes bitmap-based. Its metadata is replaced by a new object given
               // only the bitmap's width and height, so the old rotation and format are not copied
               // into it.
               Bitmap bitmap = frame.toBitmap();
               frame.bitmap = bitmap;
               FrameMetadata frameMetadata = new FrameMetadata(0);
               int width = bitmap.getWidth();
               int height = bitmap.getHeight();
               frameMetadata.width = width;
               frameMetadata.height = height;
               frame.metadata = frameMetadata;
               frame.normalized = true;
            } else {
               int format = frame.metadata.format;
               // NV21 buffers are already in the target format and keep their existing metadata.
               if (format == ImageFormat.NV21) {
                  frame.normalized = true;
               } else {
                  // Only YV12 is converted to NV21 bytes. Any other format keeps its bytes
                  // unchanged but is still relabelled as NV21 below.
                  if (format == ImageFormat.YV12) {
                     buffer.rewind();
                     int limit = buffer.limit();
                     byte[] array = new byte[limit];
                     buffer.get(array, 0, limit);
                     byte[] nv21 = ImageConverter.yv12ToNv21(array);
                     frame.byteBuffer = ByteBuffer.wrap(nv21);
                  }

                  // The metadata is rebuilt with the same width, height and rotation, the format
                  // set to NV21 and the timestamp reset to 0.
                  FrameMetadata oldMetadata = frame.metadata;
                  int width = oldMetadata.width;
                  int height = oldMetadata.height;
                  int rotation = oldMetadata.rotation;
                  FrameMetadata newMetadata = new FrameMetadata(false);
                  newMetadata.width = width;
                  newMetadata.height = height;
                  newMetadata.rotation = rotation;
                  newMetadata.format = ImageFormat.NV21;
                  newMetadata.timestamp = 0;
                  frame.metadata = newMetadata;
                  frame.normalized = true;
               }
            }
         }
      }

      // Rewinding here makes the later read start at index 0, whether or not the buffer was
      // replaced during normalization.
      ByteBuffer normalizedBuffer = frame.byteBuffer;
      if (normalizedBuffer != null) {
         normalizedBuffer.rewind();
      }

      MultiTask callable = new MultiTask(5, this, frame);
      TaskSource source = new TaskSource();
      try {
         MultiTaskRunnable runnable = new MultiTaskRunnable(3, source, callable);
         // Runs inline on the calling thread
         runnable.run();
      } catch (Exception e) {
         // Any exception from running the task is stored on the source, so it reaches the caller
         // through the returned task instead of being thrown from this method.
         source.setException(e);
      }
      return source.task;
   }
}
