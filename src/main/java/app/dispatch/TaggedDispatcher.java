/*
 * Funnels many unrelated callbacks and helpers through one object that holds an int kind and an
 * untyped payload: each constructor sets the kind and stores the object that a group of methods
 * later casts payload to. One group encodes protocol-buffer style tags, varints, byte arrays and
 * UTF-8 strings into a wrapped ByteBuffer. Others build an HTTP client used by createCall, decrypt
 * bracket-marked hex strings with a key built from four config values, and compute an
 * elliptic-curve shared point. The rest record and age measurement data and handle channel
 * messages, fragment results, job completion and recording outcomes.
 */
package app.dispatch;

import app.bridge.TaggedCallHandler;
import app.bridge.TaskLink;

import app.channel.ChannelEndpoint;
import app.channel.ChannelHandler;
import app.channel.MethodCall;
import app.channel.MethodResult;
import app.channel.StandardCodec;
import app.channel.TaskRunner;

import app.clientconfig.ClientOptions;

import app.common.CompactMap;
import app.common.HostView;

import app.config.ConfigReader;
import app.config.HexCodec;

import app.core.CallbackResult;
import app.core.IgnorableException;

import app.crypto.EngineLookup;
import app.crypto.EngineSource;

import org.jmrtd.Util;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECConstants;

import app.encoding.OutOfSpaceException;

import engine.CameraEngine;

import app.fragments.FragmentLookup;

import app.handlers.ResultHandler;

import app.holder.Holder;

import app.http.ClientBuilder;
import app.http.HttpClient;
import app.http.Protocol;
import app.http.Route;

import app.httputil.Durations;

import app.input.CursorTarget;

import app.interceptor.LevelInterceptor;
import app.interceptor.RequestInterceptor;

import app.location.LocationListener;

import logging.DebugLog;

import app.measurement.ConfigFlag;
import app.measurement.ConfigFlags;
import app.measurement.ConsentCodes;
import app.measurement.ConsentState;
import app.measurement.EventCallback;
import app.measurement.EventLogger;
import app.measurement.MeasurementService;
import app.measurement.Preferences;
import app.measurement.WorkerScheduler;

import app.messaging.Messenger;

import app.notify.ListenerNotifier;

import app.orchestrator.JobRunner;
import app.orchestrator.Orchestrator;

import app.pool.SharedPool;

import app.quirks.QuirkRegistry;

import app.reply.ReplyCallback;

import app.request.HttpRequest;

import app.restoration.MethodResultChannel;
import app.restoration.RestorationState;

import result.ActivityOutcome;
import app.result.ResultListener;

import app.sink.ChannelUtils;
import app.sink.MessageSink;

import common.AppContext;
import common.CameraLog;
import app.support.KeyCrypto;

import app.tasks.ResultCallback;

import preconditions.Checks;

import app.video.VideoRecorder;

import app.work.FailureListener;
import app.work.SuccessListener;
import async.TaskCompletion;
import async.TaskImpl;
import tasks.TaskResult;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.PointerIcon;
import android.view.accessibility.AccessibilityEvent;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.LocationResult;
import com.huawei.hms.common.util.Logger;

import io.flutter.plugin.mouse.MouseCursorPlugin;
import io.flutter.view.AccessibilityBridge;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import my.bayopay.cidbpay.MainActivity;

/**
 * Only onSuccess and onError branch on kind; every other method casts payload to the type it
 * expects, so calling a method on an instance built by a different constructor fails with a
 * ClassCastException or a NullPointerException.
 */
public final class TaggedDispatcher implements FailureListener, ChannelHandler, TaskRunner, ListenerNotifier, ResultHandler, EngineSource, EventCallback, ResultCallback, ResultListener, SuccessListener {
    /**
     * Shared instance with kind 12 and a null payload, built through the two-argument constructor
     * that ignores its boolean.
     */
    public static final TaggedDispatcher DEFAULT = new TaggedDispatcher(12, false);
    /**
     * Selects the role of this instance; onSuccess uses 15, 16 and 24, onError uses 15 and 16, and
     * any other value falls to their default branch.
     */
    public int kind;
    /**
     * Holds a different type per kind, for example a ByteBuffer for kind 27, a key for kind 5 and
     * a LinkedHashSet for kind 11; it is replaced wholesale by updateInstalledModules.
     */
    public Object payload;

    public TaggedDispatcher(int type, boolean dummy) {
        this.kind = type;
    }

    /**
     * Registers a handler that calls back into this instance on a named message channel; the
     * payload stays null here.
     */
    public TaggedDispatcher(Messenger messenger, int type) {
        this.kind = type;
        // Only type 10 selects the spellcheck channel; every other value, including 9 or 0,
        // registers the mouse cursor channel.
        switch (type) {
            case 10: {
                TaggedCallHandler handler = new TaggedCallHandler(11, this);
                new ChannelEndpoint(messenger, "flutter/spellcheck", StandardCodec.INSTANCE, null).setMethodCallHandler(handler);
                break;
            }
            default: {
                TaggedCallHandler handler = new TaggedCallHandler(9, this);
                new ChannelEndpoint(messenger, "flutter/mousecursor", StandardCodec.INSTANCE, null).setMethodCallHandler(handler);
                break;
            }
        }
    }

    /**
     * Fills payload by type: 2 and the default case take quirks from the shared registry, 11
     * starts an empty insertion-ordered route set for removeRoute, and 28 builds the HTTP client.
     */
    public TaggedDispatcher(int type) {
        this.kind = type;
        switch (type) {
            case 2:
                ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) QuirkRegistry.instance.get(ExtraCroppingQuirk.class);
                this.payload = quirk;
                break;
            case 11:
                // removeRoute edits this set while holding this instance's monitor.
                this.payload = new LinkedHashSet();
                break;
            // AppContext.init runs before the client is built, so the client setup sees an
            // initialised context.
            case 28:
                AppContext.init();
                // the options constructor builds the HTTP client; only its payload is taken over
                this.payload = (new TaggedDispatcher(new ClientOptions())).payload;
                break;
            default:
                this.payload = (SmallDisplaySizeQuirk) QuirkRegistry.instance.get(SmallDisplaySizeQuirk.class);
        }
    }

    /**
     * Stores any payload unchanged, so the caller must pass the type the kind's methods will cast
     * to.
     */
    public TaggedDispatcher(int type, Object payload) {
        this.kind = type;
        this.payload = payload;
    }

    /**
     * Builds the HTTP client holder used by createCall: interceptor list first, then a client from
     * a builder with a fixed protocol list and timeouts, stored into the holder's client field.
     */
    public TaggedDispatcher(ClientOptions config) {
        this.kind = 28;
        com.huawei.location.lite.common.http.HttpClientHolder holder = new com.huawei.location.lite.common.http.HttpClientHolder();
        boolean interceptorsEnabled = config.interceptorsEnabled;
        boolean extraEnabled = config.extraEnabled;
        boolean retryEnabled = config.retryEnabled;
        // A list given in config is used as is, so the interceptors added below are appended to
        // the caller's own list; only a null list is replaced by a new one of capacity 8.
        if ((holder.interceptors = (ArrayList) config.interceptors) == null) {
            holder.interceptors = new ArrayList(8);
        }
        this.payload = holder;
        // When interceptors are enabled they are appended in this order: RequestInterceptor(2), a
        // LevelInterceptor at level 0 if retryEnabled is set, then RequestInterceptor(0) if
        // extraEnabled is set.
        if (interceptorsEnabled) {
            ArrayList interceptors = holder.interceptors;
            interceptors.add(new RequestInterceptor(2));
            // The flag read from retryEnabled is the one that adds the level interceptor.
            if (retryEnabled) {
                LevelInterceptor levelInterceptor = new LevelInterceptor();
                levelInterceptor.level = 0;
                interceptors.add(levelInterceptor);
            }

            if (extraEnabled) {
                interceptors.add(new RequestInterceptor(0));
            }
        }

        DebugLog.setup();
        ClientBuilder clientBuilder = new ClientBuilder();
        // The connection pool comes from a static field of the holder type, which must be set
        // before this constructor runs or the NullPointerException below is thrown.
        SharedPool connectionPool = com.huawei.location.lite.common.http.HttpClientHolder.connectionPool;
        if (connectionPool == null) {
            throw new NullPointerException("connectionPool == null");
        } else {
            clientBuilder.connectionPool = connectionPool;
            // Failed connections are not retried by the client itself.
            clientBuilder.retryOnConnectionFailure = false;
            List<Protocol> protocolList = Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
            ArrayList<Protocol> protocols = new ArrayList<>(protocolList);
            // The checks enforce that the list holds HTTP/1.1 or prior-knowledge HTTP/2, that
            // prior knowledge stands alone, that HTTP/1.0 and null are absent; each violation
            // throws IllegalArgumentException.
            if (!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocols.contains(Protocol.HTTP_1_1)) {
                throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocols);
            } else if (protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocols.size() > 1) {
                throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocols);
            } else if (protocols.contains(Protocol.HTTP_1_0)) {
                throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
            } else if (protocols.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            } else {
                // SPDY_3 is dropped before the list is frozen, so it can never reach the client.
                protocols.remove(Protocol.SPDY_3);
                clientBuilder.protocols = Collections.unmodifiableList(protocols);
                // The same 30000 ms value is validated and applied to read, write and connect
                // timeouts.
                long timeout = 30000;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                clientBuilder.readTimeout = Durations.checkDuration("timeout", timeout, unit);
                clientBuilder.writeTimeout = Durations.checkDuration("timeout", timeout, unit);
                clientBuilder.connectTimeout = Durations.checkDuration("timeout", timeout, unit);
                // The built client is stored in the holder, which is already the payload, so
                // createCall sees both interceptors and client.
                holder.client = new HttpClient(clientBuilder);
            }
        }
    }

    /**
     * Derives the decryption key for decrypt from four hex config entries; if any entry is missing
     * the payload stays null, and decrypt then logs and returns null.
     */
    public TaggedDispatcher(ConfigReader reader) {
        this.kind = 5;

        try {
            String part1 = reader.getString("/code/code1", (String) null);
            String part2 = reader.getString("/code/code2", (String) null);
            String part3 = reader.getString("/code/code3", (String) null);
            String part4 = reader.getString("/code/code4", (String) null);
            // All four parts must be present; each is hex-decoded and passed to deriveKey together
            // with the constant 10000.
            if (part1 != null && part2 != null && part3 != null && part4 != null) {
                this.payload = KeyCrypto.deriveKey(HexCodec.decode(part1), HexCodec.decode(part2), HexCodec.decode(part3), HexCodec.decode(part4), 10000);
            }
        } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
            Log.e("ExclamationMark", "Exception when reading the 'K&I' for 'Config'.");
            this.payload = null;
        }
    }

    /**
     * Wraps the first length bytes of the array without copying, so writes by the encoding methods
     * land in the caller's array starting at index 0 and stop at length.
     */
    public TaggedDispatcher(int length, byte[] bytes) {
        this.kind = 27;
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, length);
        this.payload = buffer;
        // Byte order only affects multi-byte puts; the varint and tag writers here put single
        // bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Copies each header config's key and value into a HashMap held as payload.
     */
    public TaggedDispatcher(Set<HeaderConfig> jwsHeaderConfigs) {
        this.kind = 0;
        this.payload = new HashMap<>();

        // If two configs share a key, the one met later in the set's iteration order wins.
        for (HeaderConfig config : jwsHeaderConfigs) {
            ((HashMap) this.payload).put(config.key, config.value);
        }
    }

    /**
     * Holds the event logger that onEvent forwards to; a null logger fails here instead of on the
     * first event.
     */
    public TaggedDispatcher(EventLogger logger) {
        this.kind = 22;
        Objects.requireNonNull(logger);
        this.payload = logger;
    }

    /** Encodes the string as UTF-8 into the buffer, failing on unpaired surrogates. */
    public static void writeUtf8(String text, ByteBuffer buffer) {
        // Writes in place when the buffer exposes its array, otherwise one put per byte; in both
        // paths the position ends after the last written byte, and a read-only buffer is rejected
        // before anything is written.
        if (buffer.isReadOnly()) {
            throw new ReadOnlyBufferException();
        }
        boolean hasArray = buffer.hasArray();
        int i = 0;
        // The array path addresses bytes directly and checks bounds itself, turning any overrun
        // into a BufferOverflowException below.
        if (hasArray) {
            try {
                byte[] array = buffer.array();
                int offset = buffer.arrayOffset() + buffer.position();
                int remaining = buffer.remaining();
                int length = text.length();
                // limit is the first array index past the buffer's remaining space, so every write
                // must stay below it.
                int limit = remaining + offset;
                // leading ASCII is copied directly
                for (; i < length; i++) {
                    int pos = i + offset;
                    if (pos >= limit) {
                        break;
                    }
                    char ch = text.charAt(i);
                    if (ch >= '\u0080') {
                        break;
                    }
                    array[pos] = (byte) ch;
                }
                int pos;
                // If the ASCII loop consumed the whole string the end position is known without
                // the second loop; for example "abc" at offset 0 ends at 3.
                if (i == length) {
                    pos = offset + length;
                } else {
                    pos = offset + i;
                    for (; i < length; i++) {
                        char ch = text.charAt(i);
                        // One byte per char below 0x80, two below 0x800, three for other chars
                        // outside the surrogate range, four for a surrogate pair; for example 'é'
                        // (0xE9) becomes 0xC3 0xA9.
                        if (ch < '\u0080' && pos < limit) {
                            array[pos] = (byte) ch;
                            pos++;
                        } else if (ch < '\u0800' && pos <= limit - 2) {
                            int next = pos + 1;
                            array[pos] = (byte) (ch >>> 6 | 0x3c0);
                            pos += 2;
                            array[next] = (byte) (ch & 0x3f | 0x80);
                        } else {
                            // This branch is also reached when an ASCII or two-byte char no longer
                            // fits; the throw below then signals lack of space rather than a bad
                            // char.
                            if (ch >= '\ud800' && '\udfff' >= ch || pos > limit - 3) {
                                // A pair needs four bytes; with fewer than four left the write
                                // fails with the index it reached.
                                if (pos > limit - 4) {
                                    throw new ArrayIndexOutOfBoundsException(new StringBuilder(37)
                                            .append("Failed writing ").append(ch).append(" at index ")
                                            .append(pos).toString());
                                }
                                // A high surrogate must be followed by its low partner; the pair
                                // encodes as one code point and the loop skips the low char.
                                int next = i + 1;
                                if (next != text.length()) {
                                    char low = text.charAt(next);
                                    if (Character.isSurrogatePair(ch, low)) {
                                        int codePoint = Character.toCodePoint(ch, low);
                                        array[pos] = (byte) (codePoint >>> 18 | 0xf0);
                                        array[pos + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                        int last = pos + 3;
                                        array[pos + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                        pos += 4;
                                        array[last] = (byte) (codePoint & 0x3f | 0x80);
                                        i = next;
                                        continue;
                                    }
                                    i = next;
                                }
                                // i is stepped back so the reported index is that of the first
                                // char of the unpaired surrogate.
                                i--;
                                throw new IllegalArgumentException(new StringBuilder(39)
                                        .append("Unpaired surrogate at index ").append(i).toString());
                            }
                            // Three-byte form: 0x1e0 turns ch >>> 12 (at most 0xF) into 0xE0..0xEF
                            // after the cast.
                            array[pos] = (byte) (ch >>> 12 | 0x1e0);
                            int next = pos + 2;
                            array[pos + 1] = (byte) (ch >>> 6 & 0x3f | 0x80);
                            pos += 3;
                            array[next] = (byte) (ch & 0x3f | 0x80);
                        }
                    }
                }
                ((Buffer) buffer).position(pos - buffer.arrayOffset());
                // The position stored is array-relative minus arrayOffset, giving a
                // buffer-relative index.
                return;
            } catch (ArrayIndexOutOfBoundsException e) {
                // Array overruns are re-thrown as BufferOverflowException so callers such as
                // writeString see the same type as from the put path.
                BufferOverflowException overflow = new BufferOverflowException();
                overflow.initCause(e);
                throw overflow;
            }
        }
        // Put path for buffers without an accessible array; each put checks space and throws
        // BufferOverflowException when full.
        int length = text.length();
        for (; i < length; i++) {
            int ch = text.charAt(i);
            if (ch >= 128) {
                if (ch >= 2048) {
                    // 55296..57343 is the surrogate range 0xD800..0xDFFF; a lone surrogate or a
                    // high one at the end of the string throws IllegalArgumentException.
                    if (ch >= Character.MIN_SURROGATE && Character.MAX_SURROGATE >= ch) {
                        int next = i + 1;
                        if (next != text.length()) {
                            char low = text.charAt(next);
                            if (Character.isSurrogatePair((char) ch, low)) {
                                int codePoint = Character.toCodePoint((char) ch, low);
                                buffer.put((byte) (codePoint >>> 18 | 0xf0));
                                buffer.put((byte) (codePoint >>> 12 & 0x3f | 0x80));
                                buffer.put((byte) (codePoint >>> 6 & 0x3f | 0x80));
                                buffer.put((byte) (codePoint & 0x3f | 0x80));
                                i = next;
                                continue;
                            }
                            i = next;
                        }
                        // --i reports the index of the surrogate that failed, as in the array
                        // path.
                        throw new IllegalArgumentException("Unpaired surrogate at index " + --i);
                    }
                    // Three-byte form for chars from 0x800 upward outside the surrogate range.
                    buffer.put((byte) (ch >>> 12 | 0x1e0));
                    buffer.put((byte) (ch >>> 6 & 0x3f | 0x80));
                    buffer.put((byte) (ch & 0x3f | 0x80));
                    continue;
                }
                // Two-byte lead; the trail byte is formed in ch and written by the shared put
                // below.
                buffer.put((byte) (ch >>> 6 | 0x3c0));
                ch = ch & 0x3f | 0x80;
            }
            buffer.put((byte) ch);
        }
    }

    /**
     * Counts 7-bit groups by testing whether any bits above each group are set; for example 300
     * fails the -128 mask but passes -16384, giving 2, and any negative value has the sign bit set
     * and gives 10.
     */
    public static int varint64Size(long value) {
        return (-128L & value) == 0L ? 1 : ((-16384L & value) == 0L ? 2 : ((-2097152L & value) == 0L ? 3 : ((-268435456L & value) == 0L ? 4 : ((-34359738368L & value) == 0L ? 5 : ((-4398046511104L & value) == 0L ? 6 : ((-562949953421312L & value) == 0L ? 7 : ((-72057594037927936L & value) == 0L ? 8 : ((value & Long.MIN_VALUE) == 0L ? 9 : 10))))))));
    }

    /**
     * The three low wire-type bits do not change the size, so zero is shifted in; field 15 gives
     * 120 and 1 byte, field 16 gives 128 and 2 bytes.
     */
    public static int tagSize(int fieldNumber) {
        return varint32Size(fieldNumber << 3);
    }

    /**
     * Same masking as varint64Size for an int; negative values always need 5 bytes.
     */
    public static int varint32Size(int value) {
        if ((value & -128) == 0) {
            return 1;
        } else if ((value & -16384) == 0) {
            return 2;
        } else {
            return (-2097152 & value) == 0 ? 3 : ((value & -268435456) == 0 ? 4 : 5);
        }
    }

    /**
     * Pattern.matches needs the whole text to match, so "[!0a1b]" passes but "[!0a1b]x" does not;
     * null or empty text is rejected first.
     */
    public static boolean isMarked(String text) {
        return !TextUtils.isEmpty(text) && Pattern.matches("^\\[!([A-Fa-f0-9]*)]", text);
    }

    /**
     * find only anchors the start, so trailing text is allowed here; for "[!0a1b]" the group is
     * "0a1b", and no match gives an empty string.
     */
    public static String getRawString(String text) {
        try {
            Matcher matcher = Pattern.compile("^\\[!([A-Fa-f0-9]*)]").matcher(text);
            return matcher.find() ? matcher.group(1) : "";
        } catch (IllegalStateException | IndexOutOfBoundsException e) {
            Log.e("ExclamationMark", "getRawString exception");
            return "";
        }
    }

    /** Number of bytes the string takes when encoded as UTF-8. */
    public static int utf8Length(String sequence) {
        // Counts the ASCII prefix quickly, then adds one extra byte for each char from 0x80 and
        // two for each from 0x800; a valid surrogate pair adds two to its two chars, giving four.
        int length = sequence.length();
        int extra = 0;
        int position;
        // Skips the leading ASCII chars, each adding exactly one byte already counted by total =
        // length.
        for (position = 0; position < length && sequence.charAt(position) < '\u0080'; ++position) {
        }

        int total = length;
        while (position < length) {
            char current = sequence.charAt(position);
            if (current < '\u0800') {
                // (127 - current) >>> 31 is 1 when current exceeds 127 and 0 otherwise; for 'é'
                // (233) it adds 1, giving 2 bytes.
                total += 127 - current >>> 31;
                position++;
                continue;
            }
            int fullLength = sequence.length();
            // From the first char at or above 0x800 the rest of the string is counted into extra,
            // which also covers later smaller chars.
            for (; position < fullLength; position++) {
                char next = sequence.charAt(position);
                if (next < '\u0800') {
                    extra += 127 - next >>> 31;
                } else {
                    extra += 2;
                    if ('\ud800' <= next && next <= '\udfff') {
                        // codePointAt only returns a value of 65536 or more for a valid pair, so a
                        // smaller value means the surrogate is unpaired; on a pair position is
                        // advanced past the low char.
                        if (Character.codePointAt(sequence, position) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                            throw new IllegalArgumentException("Unpaired surrogate at index " + position);
                        }

                        position++;
                    }
                }
            }

            total += extra;
            break;
        }

        // A total smaller than the char count can only come from int overflow, which is reported
        // with the wrapped value shifted back by 2^32.
        if (total >= length) {
            return total;
        } else {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + ((long) total + 4294967296L));
        }
    }

    /**
     * Size of a length-delimited string field: tag, length varint, then the UTF-8 bytes; field 1
     * with "abc" gives 1 + 1 + 3 = 5.
     */
    public static int stringFieldSize(int fieldNumber, String value) {
        int size = tagSize(fieldNumber);
        int length = utf8Length(value);
        return size + varint32Size(length) + length;
    }

    /**
     * Maps a one-character code to a consent state; null, empty or longer strings yield
     * UNINITIALIZED, for example "ab".
     */
    public static TaggedDispatcher ofSingleChar(String code) {
        ConsentState state;
        if (!TextUtils.isEmpty(code) && code.length() <= 1) {
            state = ConsentCodes.fromCode(code.charAt(0));
        } else {
            state = ConsentState.UNINITIALIZED;
        }

        return new TaggedDispatcher(21, state);
    }

    /**
     * Only calls without an origin are accepted; they are logged as an "_err" event with origin
     * "auto" and the current wall-clock time, and any non-empty origin throws
     * IllegalStateException.
     */
    @Override
    public void onEvent(String origin, String name, Bundle params) {
        boolean hasOrigin = !TextUtils.isEmpty(origin);
        EventLogger logger = (EventLogger) this.payload;
        if (hasOrigin) {
            logger.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        logger.service.clock.getClass();
        logger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
    }

    /**
     * Delegates engine creation to the stored lookup, passing null as its second argument.
     */
    @Override
    public Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((EngineLookup) this.payload).createInstance(algorithm, null);
    }

    /**
     * Reports true only when a timestamp was stored by recordParameters and more time has passed
     * than the ENTRY_EXPIRY setting; stored 1000, now 5000 and a limit of 3000 give 4000 > 3000,
     * so true.
     */
    public boolean isExpired() {
        if (!this.hasPendingData()) {
            return false;
        } else {
            MeasurementService service = (MeasurementService) this.payload;
            service.clock.getClass();
            long currentSystemTime = System.currentTimeMillis();
            Preferences prefs = service.preferences;
            MeasurementService.requireInitialized(prefs);
            long elapsed = currentSystemTime - prefs.storedTimestamp.get();
            ConfigFlag flag = ConfigFlags.ENTRY_EXPIRY;
            // The comparison is strict, so an age equal to the limit is not yet expired.
            long maxAge = service.config.getLong(null, flag);
            return elapsed > maxAge;
        }
    }

    /**
     * Writes a length-delimited field: tag with wire type 2, the array length as a varint, then
     * the bytes.
     */
    public void writeBytes(int fieldNumber, byte[] bytes) throws OutOfSpaceException {
        this.writeTag(fieldNumber, 2);
        this.writeVarint32(bytes.length);
        int length = bytes.length;
        ByteBuffer buffer = (ByteBuffer) this.payload;
        // The space check happens after tag and length are written, so a failure leaves them in
        // the buffer with the position advanced.
        if (buffer.remaining() >= length) {
            buffer.put(bytes, 0, length);
        } else {
            throw new OutOfSpaceException(buffer.position(), buffer.limit());
        }
    }

    /**
     * A stored timestamp above zero means recordParameters has saved data; the preferences must be
     * initialised first.
     */
    public boolean hasPendingData() {
        Preferences preferences = ((MeasurementService) this.payload).preferences;
        MeasurementService.requireInitialized(preferences);
        return preferences.storedTimestamp.get() > 0L;
    }

    /**
     * Emits 7 bits per byte, low group first, setting the high bit on all but the last; 300
     * becomes 0xAC 0x02, and a negative value takes 10 bytes because the shift is unsigned.
     */
    public void writeVarint64(long value) throws OutOfSpaceException {
        for (; (~0x7fL & value) != 0L; value >>>= 7) {
            writeByte((int) value & 0x7f | 0x80);
        }
        writeByte((int) value);
    }

    /**
     * Returns null when the key is missing, when the text is not exactly a bracket-marked hex
     * string, or when decoding or decryption fails; only the first and last cases are logged.
     */
    public String decrypt(String text) {
        String message;
        if (this.payload != null) {
            if (!isMarked(text)) {
                return null;
            }

            message = "UnsupportedEncodingException||GeneralSecurityException||IllegalArgumentException";

            try {
                // The hex inside the marker is decoded, decrypted with the stored key, and read as
                // UTF-8.
                return new String(KeyCrypto.decrypt((SecretKeySpec) this.payload, HexCodec.decode(getRawString(text))), "UTF-8");
            } catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException e) {
            }
        } else {
            message = "mKey is null, return default value";
        }

        Log.e("ExclamationMark", message);
        return null;
    }

    /**
     * Multiplies the peer's public point by the stored private scalar and returns the affine
     * result, the elliptic-curve Diffie-Hellman shared point.
     */
    public ECPoint computeSharedSecret(PublicKey publicKey) throws InvalidKeyException {
        ECPrivateKey privateKey = (ECPrivateKey) this.payload;
        if (privateKey != null) {
            // The peer point is converted with the public key's own parameters, then imported onto
            // the curve of the private key's domain before multiplication; a point of another
            // curve is refused there with an IllegalArgumentException.
            if (publicKey instanceof ECPublicKey) {
                ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
                ECParameterSpec params = ecPublicKey.getParams();
                org.bouncycastle.math.ec.ECPoint point = Util.toBouncyCastleECPoint(ecPublicKey.getW(), params);
                ECDomainParameters domain = Util.toBouncyECDomainParameters(privateKey.getParams());
                org.bouncycastle.math.ec.ECPoint imported = ECAlgorithms.importPoint(domain.getCurve(), point);
                BigInteger scalar = privateKey.getS();
                if (scalar != null) {
                    // The scalar must lie in [1, n - 1] where n is the order of the private key's
                    // domain; 0 or n itself is rejected.
                    if (scalar.compareTo(ECConstants.ONE) >= 0 && scalar.compareTo(domain.getN()) < 0) {
                        // normalize yields affine coordinates, which the conversion to ECPoint
                        // needs; a result at infinity is refused below.
                        org.bouncycastle.math.ec.ECPoint shared = imported.multiply(scalar).normalize();
                        if (!shared.isInfinity()) {
                            return Util.fromBouncyCastleECPoint(shared);
                        } else {
                            throw new IllegalStateException("Infinity");
                        }
                    } else {
                        throw new IllegalArgumentException("Scalar is not in the interval [1, n - 1]");
                    }
                } else {
                    throw new NullPointerException("Scalar cannot be null");
                }
            } else {
                throw new InvalidKeyException("Not an ECPublicKey");
            }
        } else {
            throw new IllegalStateException("Not initialized!");
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that declares none, as
        // writeString does with OutOfSpaceException.
        throw (T) thrown;
    }

    /**
     * The field number takes the high bits and the wire type the low three; field 1 with type 2
     * gives 0x0A.
     */
    public void writeTag(int fieldNumber, int wireType) throws OutOfSpaceException {
        this.writeVarint32(fieldNumber << 3 | wireType);
    }

    /**
     * A full buffer raises OutOfSpaceException with position and limit, instead of the buffer's
     * own overflow exception.
     */
    public void writeByte(int value) throws OutOfSpaceException {
        byte single = (byte) value;
        ByteBuffer buffer = (ByteBuffer) this.payload;
        if (!buffer.hasRemaining()) {
            throw new OutOfSpaceException(buffer.position(), buffer.limit());
        }
        buffer.put(single);
    }

    /**
     * Same 7-bit grouping as writeVarint64; a negative int is written as 5 bytes because the shift
     * is unsigned.
     */
    public void writeVarint32(int value) throws OutOfSpaceException {
        for (; (value & ~0x7f) != 0; value >>>= 7) {
            writeByte(value & 0x7f | 0x80);
        }
        writeByte(value);
    }

    /**
     * Saves the event's parameters as a URI string plus the current time, which hasPendingData and
     * isExpired later read; it must run on the worker thread and does nothing while the service is
     * suspended.
     */
    public void recordParameters(Bundle event, String origin) {
        MeasurementService service = (MeasurementService) this.payload;
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.requireStarted(scheduler);
        scheduler.checkOnWorkerThread();
        if (!service.isSuspended()) {
            String uri;
            // An empty bundle stores nothing, keeping any earlier saved data and timestamp.
            if (event.isEmpty()) {
                uri = null;
            } else {
                String path = origin;
                // An empty origin becomes "auto", so origin "" with {a: "1"} stores "auto?a=1";
                // origin must be non-null when the bundle has entries.
                if (origin.isEmpty()) {
                    path = "auto";
                }

                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                // Each value is read with getString, so the bundle is expected to hold string
                // values.
                for (String key : event.keySet()) {
                    builder.appendQueryParameter(key, event.getString(key));
                }

                uri = builder.build().toString();
            }

            if (!TextUtils.isEmpty(uri)) {
                Preferences prefs = service.preferences;
                MeasurementService.requireInitialized(prefs);
                prefs.storedUri.put(uri);
                service.clock.getClass();
                long now = System.currentTimeMillis();
                // The timestamp is written after the URI, so hasPendingData only turns true once a
                // URI has been stored.
                prefs.storedTimestamp.set(now);
            }
        }
    }

    /**
     * Creates a call object bound to the request and the client holder built by the ClientOptions
     * constructor.
     */
    public com.huawei.location.lite.common.http.HttpCall createCall(HttpRequest request) {
        return new com.huawei.location.lite.common.http.HttpCall(request, (com.huawei.location.lite.common.http.HttpClientHolder) this.payload);
    }

    /**
     * Hands the stored location result to the given listener on the calling thread.
     */
    @Override
    public void notifyListener(LocationListener listener) {
        listener.onLocationResult((LocationResult) this.payload);
    }

    /**
     * Handles accessibility messages with a "type" and a "data" map, and always replies null,
     * including when no delegate is set or the type is unknown.
     */
    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        Holder holder = (Holder) this.payload;
        // Without a delegate the message is acknowledged and ignored.
        if (holder.value == null) {
            reply.reply(null);
            return;
        }
        HashMap map = (HashMap) message;
        String type = (String) map.get("type");
        HashMap data = (HashMap) map.get("data");
        // A missing "type" key fails here with a NullPointerException before any reply is sent.
        type.getClass();
        switch (type) {
            case "tooltip":
                if (data.get("message") != null) {
                    ((io.flutter.view.AccessibilityMessageHandler) holder.value).getClass();
                }
                break;
            case "announce": {
                String text = (String) data.get("message");
                if (text != null) {
                    io.flutter.view.AccessibilityMessageHandler delegate = (io.flutter.view.AccessibilityMessageHandler) holder.value;
                    // On API level 36 and above a deprecation warning is logged before the
                    // announcement is still made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        delegate.getClass();
                        Log.w("AccessibilityBridge",
                                "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                    }
                    delegate.bridge.rootAccessibilityView.announceForAccessibility(text);
                }
                break;
            }
            case "tap": {
                // tap, focus and longPress each pass the node id to sendAccessibilityEvent with their
                // own event type; messages without a nodeId are ignored.
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    io.flutter.view.AccessibilityMessageHandler delegate = (io.flutter.view.AccessibilityMessageHandler) holder.value;
                    delegate.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
                break;
            }
            case "focus": {
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    io.flutter.view.AccessibilityMessageHandler delegate = (io.flutter.view.AccessibilityMessageHandler) holder.value;
                    delegate.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                break;
            }
            case "longPress": {
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    io.flutter.view.AccessibilityMessageHandler delegate = (io.flutter.view.AccessibilityMessageHandler) holder.value;
                    delegate.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                }
                break;
            }
            default:
                break;
        }
        reply.reply(null);
    }

    /**
     * Parses the JSON text and, when its status is "error", forwards code and message to the
     * activity's result channel with the details "WISE_ERROR"; any other status is ignored.
     */
    public void onException(String response) {
        Holder holder = (Holder) this.payload;
        com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(response).getAsJsonObject();
        // The key check runs first so a reply without "status" is skipped instead of failing on
        // get("status").
        if (json.has("status") && Objects.equals(json.get("status").getAsString(), "error")) {
            String code = json.get("code").getAsString();
            String message = json.get("message").getAsString();
            MethodResultChannel channel = ((MainActivity) holder.value).pendingResult;
            Objects.requireNonNull(channel);
            channel.error(code, message, "WISE_ERROR");
        }
    }

    /**
     * Sets the view's pointer icon from a cursor name; unknown names fall back to 1000, the value
     * stored for "basic", so "grab" gives 1020 and "foo" gives 1000.
     */
    public void setCursor(String cursorName) {
        MouseCursorPlugin plugin = (MouseCursorPlugin) this.payload;
        CursorTarget view = (CursorTarget) plugin.view;
        CompactMap cursors = MouseCursorPlugin.systemCursorConstants;
        Integer basic = 1000;
        // cursor names map to PointerIcon system types; the map is built once and cached
        if (cursors == null) {
            // The map is stored in a static field, so it is shared by all instances and built only
            // on the first call.
            CompactMap map = new CompactMap(0);
            map.put("alias", 1010);
            map.put("allScroll", 1013);
            map.put("basic", basic);
            map.put("cell", 1006);
            map.put("click", 1002);
            map.put("contextMenu", 1001);
            map.put("copy", 1011);
            map.put("forbidden", 1012);
            map.put("grab", 1020);
            map.put("grabbing", 1021);
            map.put("help", 1003);
            map.put("move", 1013);
            map.put("none", 0);
            map.put("noDrop", 1012);
            map.put("precise", 1007);
            map.put("text", 1008);
            map.put("resizeColumn", 1014);
            map.put("resizeDown", 1015);
            map.put("resizeUpLeft", 1016);
            map.put("resizeDownRight", 1017);
            map.put("resizeLeft", 1014);
            map.put("resizeLeftRight", 1014);
            map.put("resizeRight", 1014);
            map.put("resizeRow", 1015);
            map.put("resizeUp", 1015);
            map.put("resizeUpDown", 1015);
            map.put("resizeUpLeft", 1017);
            map.put("resizeUpRight", 1016);
            map.put("resizeUpLeftDownRight", 1017);
            map.put("resizeUpRightDownLeft", 1016);
            map.put("verticalText", 1009);
            map.put("wait", 1004);
            map.put("zoomIn", 1018);
            map.put("zoomOut", 1019);
            MouseCursorPlugin.systemCursorConstants = map;
        }

        // The lookup always uses the static map, including on the call that just built it.
        int iconType = (Integer) MouseCursorPlugin.systemCursorConstants.getOrDefault(cursorName, basic);
        view.setPointerIcon(PointerIcon.getSystemIcon(((HostView) plugin.view).getContext(), iconType));
    }

    /**
     * Synchronized on this instance so concurrent removals from the route set do not interleave.
     */
    public synchronized void removeRoute(Route route) {
        ((LinkedHashSet) this.payload).remove(route);
    }

    /**
     * Delivers an activity result to the fragment that launched it, taking the most recent launch
     * record from the manager's deque.
     */
    @Override
    public void onResult(Object result) {
        ActivityOutcome outcome = (ActivityOutcome) result;
        FragmentManager manager = (FragmentManager) this.payload;
        // pollLast removes the newest record, so results are matched last-in, first-out; an empty
        // deque only logs a warning.
        androidx.fragment.app.LaunchedFragmentInfo launched = (androidx.fragment.app.LaunchedFragmentInfo) manager.launchedFragments.pollLast();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        } else {
            FragmentLookup lookup = manager.fragmentStore;
            String who = launched.who;
            // The fragment is found by its who key; if it no longer exists the result is dropped
            // with a warning.
            Fragment fragment = lookup.findByWho(who);
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            } else {
                int resultCode = outcome.resultCode;
                // launched.requestCode is passed along with the result code and data from the outcome.
                fragment.onActivityResult(launched.requestCode, resultCode, outcome.data);
            }
        }
    }

    /**
     * Replaces the payload with the set of installed module names from the bundle, whatever the
     * kind was.
     */
    public void updateInstalledModules(Bundle bundle) {
        ArrayList modules = bundle.getStringArrayList("installed_module_name");
        // A missing or empty list yields an empty set, so callers never see a null set after this
        // call.
        if (modules != null && !modules.isEmpty()) {
            Logger.i("d", "Installed module name:" + modules);
            this.payload = new HashSet<>(modules);
        } else {
            Logger.w("d", "Get installed module name failed.");
            this.payload = new HashSet<>();
        }
    }

    /**
     * Serves restoration data over a method channel: "put" stores the bytes, "get" returns them,
     * and other methods answer notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult result) {
        String method = methodCall.method;
        method.getClass();
        RestorationState state = (RestorationState) this.payload;
        // A null method name throws NullPointerException before any reply.
        if (!method.equals("get")) {
            if (!method.equals("put")) {
                ((MethodResultChannel) result).notImplemented();
            } else {
                // The stored bytes replace any earlier data; the reply is sent right after.
                state.data = (byte[]) methodCall.arguments;
                ((MethodResultChannel) result).success(null);
            }
        } else {
            state.frameworkRequestedData = true;
            // When waiting for data the engine has not yet provided, the reply is parked in
            // pendingResult and sent later, so each "get" receives exactly one reply.
            if (!state.engineProvidedData && state.waitForData) {
                state.pendingResult = (MethodResultChannel) result;
            } else {
                // Data is packaged into a map for the reply even when the stored bytes are null.
                HashMap map = RestorationState.packageData((byte[]) state.data);
                ((MethodResultChannel) result).success(map);
            }
        }
    }

    /**
     * Writes a string field: tag, UTF-8 byte length as a varint, then the bytes, turning lack of
     * space into OutOfSpaceException.
     */
    public void writeString(int fieldNumber, String value) {
        try {
            ByteBuffer buffer = (ByteBuffer) this.payload;
            this.writeTag(fieldNumber, 2);
            int end;
            int lengthSize;
            int start;
            try {
                // A string of n chars takes between n and 3n bytes; when both bounds need the same
                // varint size, the length prefix size is known without counting, for example 40
                // chars gives 1 byte for both 40 and 120.
                lengthSize = varint32Size(value.length());
                int maxLengthSize = varint32Size(value.length() * 3);
                // If the sizes differ, such as 50 chars with 50 and 150, the exact UTF-8 length is
                // counted before writing.
                if (lengthSize != maxLengthSize) {
                    this.writeVarint32(utf8Length(value));
                    writeUtf8(value, buffer);
                } else {
                    // the length prefix size is known up front: reserve it, write, then fill it in
                    start = buffer.position();
                    // The reserved prefix must fit; the exception reports where it would end.
                    if (buffer.remaining() < lengthSize) {
                        throw new OutOfSpaceException(start + lengthSize, buffer.limit());
                    }

                    ((Buffer) buffer).position(start + lengthSize);
                    writeUtf8(value, buffer);
                    end = buffer.position();
                    ((Buffer) buffer).position(start);
                    // The prefix is written back into the reserved gap; it fills exactly
                    // lengthSize bytes because the real length has the same varint size.
                    this.writeVarint32(end - start - lengthSize);
                    ((Buffer) buffer).position(end);
                }
            } catch (BufferOverflowException e) {
                // Overflow from writeUtf8 becomes OutOfSpaceException at the position reached,
                // with the original kept as its cause.
                end = buffer.position();
                OutOfSpaceException outOfSpace = new OutOfSpaceException(end, buffer.limit());
                outOfSpace.initCause(e);
                throw outOfSpace;
            }
        } catch (Throwable thrown) {
            // Every throwable is rethrown unchanged; the helper only removes the need to declare
            // the checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Settles the job's task source from the finished task, then removes the job from its
     * orchestrator under the orchestrator's lock.
     */
    @Override
    public void onComplete(TaskResult result) {
        Exception ex = result.getException();
        // An exception takes precedence over cancellation; a failed task is never reported as
        // aborted.
        if (ex != null) {
            Orchestrator.LOG.log(2, ((JobRunner) this.payload).job.name.toUpperCase(), "- Finished with ERROR.", ex);
            JobRunner runner = (JobRunner) this.payload;
            // Only jobs flagged to dispatch exceptions also pass the error to the camera engine,
            // with false as the last argument.
            if (runner.job.dispatchExceptions) {
                CameraEngine.dispatchException((CameraEngine) runner.orchestrator.callback.target, ex, false);
            }

            ((JobRunner) this.payload).job.source.setException(ex);
        } else if (((TaskImpl) result).cancelled) {
            Orchestrator.LOG.log(1, ((JobRunner) this.payload).job.name.toUpperCase(), "- Finished because ABORTED.");
            ((JobRunner) this.payload).job.source.setException(new CancellationException());
        } else {
            Orchestrator.LOG.log(1, ((JobRunner) this.payload).job.name.toUpperCase(), "- Finished.");
            ((JobRunner) this.payload).job.source.setResult(result.getResult());
        }

        // Removal comes after the source is settled, so waiters on the job's task are already
        // completed when it leaves the orchestrator.
        synchronized (((JobRunner) this.payload).orchestrator.lock) {
            JobRunner runner = (JobRunner) this.payload;
            Orchestrator.removeJob(runner.orchestrator, runner.job);
        }
    }

    /**
     * kind decides how the value is used: 15 sends a null result, 16 sends the callback result, 24
     * finalizes the recording, and every other kind completes the linked task.
     */
    @Override
    public void onSuccess(Object value) {
        switch (this.kind) {
            case 15:
                Void ignored = (Void) value;
                // The Void value is ignored; null is sent as the result.
                ChannelUtils.sendResult(null, (MessageSink) payload);
                break;
            case 16:
                ChannelUtils.sendResult((CallbackResult) value, (MessageSink) payload);
                break;
            case 24:
                List list = (List) value;
                CameraLog.debug("Recorder", "Encodings end successfully.");
                VideoRecorder recorder = (VideoRecorder) payload;
                // The recording is finalized with the stop error the recorder kept when stopping.
                recorder.finalizeInProgressRecording(recorder.recordingStopError);
                break;
            // Any kind other than 15, 16 and 24 lands here, so its payload must be a TaskLink.
            default:
                Void v = (Void) value;
                ((TaskCompletion) ((TaskLink) payload).source).task.setResult(null);
        }
    }

    /**
     * Kinds 15 and 16 report the error to the message sink; any other kind treats the payload as a
     * recorder.
     */
    @Override
    public void onError(Throwable error) {
        switch (kind) {
            case 15:
                ChannelUtils.sendError(error, (MessageSink) payload);
                break;

            case 16:
                // For kind 16 an ignorable exception is reported as a successful null result.
                if (error instanceof IgnorableException) {
                    ChannelUtils.sendResult(null, (MessageSink) payload);
                } else {
                    ChannelUtils.sendError(error, (MessageSink) payload);
                }
                break;

            default:
                VideoRecorder recorder = (VideoRecorder) payload;
                // An error must only arrive while a recording is in progress; otherwise the state
                // check fails.
                Checks.checkState(
                        "In-progress recording shouldn't be null",
                        recorder.inProgressRecording != null
                );

                // Persistent recordings are left running; only non-persistent ones are finalized
                // here.
                if (!recorder.inProgressRecording.persistent) {
                    CameraLog.debug("Recorder", "Encodings end with error: " + error);

                    // The error code is 8 when no media muxer was created and 6 when one exists.
                    int errorCode = (recorder.mediaMuxer == null) ? 8 : 6;
                    recorder.finalizeInProgressRecording(errorCode);
                }
                break;
        }
    }
}
