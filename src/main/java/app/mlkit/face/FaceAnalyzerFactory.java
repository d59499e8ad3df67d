/*
 * Creates face analyzers bound to one detector config and caches them process-wide per API key and
 * options pair. The constructor makes sure a registry exists for the config's key. createAnalyzer
 * then works under a class-wide lock: it returns the cached analyzer or builds one, points the
 * shared application context holder at the config's context, initializes the reporter and reports
 * the options.
 */
package app.mlkit.face;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import appcontext.AppContext;

import com.google.android.gms.internal.firebase_ml.MapHelpers;

import face.FaceAnalyzer;
import face.FaceDetectorOptions;

import holder.ContextHolder;

import java.util.HashMap;

import logging.LogFormat;

import mlapp.AnalyzerKey;
import mlapp.FaceDetector;

import region.Regions;

import report.Reporter;

import stats.ReporterHolder;

import util.Events;

public final class FaceAnalyzerFactory {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Detector config.
     */
    public final FaceDetector config;

    /**
     * @param config Detector config.
     */
    public FaceAnalyzerFactory(FaceDetector config) {
        this.config = config;

        // Registration is keyed by the API key, so configs sharing a key share one registry, and
        // the map lock guards the check-then-put.
        final String apiKey = config.getKey();
        HashMap entries = AnalyzerRegistry.entries;

        synchronized (entries) {
            if (!entries.containsKey(apiKey)) {
                entries.put(apiKey, new AnalyzerRegistry());
            }
        }
    }

    /**
     * Returns an instance of {@link FaceAnalyzer}, shared per key and options.
     *
     * @param options Analyzer settings.
     * @return Instance of {@link FaceAnalyzer}.
     */
    public final FaceAnalyzer createAnalyzer(FaceDetectorOptions options) {
        FaceAnalyzer analyzer;
        // Holding FaceAnalyzer.class makes lookup and insertion atomic, so concurrent calls with
        // equal keys get the same analyzer.
        synchronized (FaceAnalyzer.class) {
            if (!TextUtils.isEmpty("create 2D MLFaceAnalyzer")) {
                Log.i("b", LogFormat.format("create 2D MLFaceAnalyzer"));
            }
            String apiKey = config.getKey();
            AnalyzerKey key = new AnalyzerKey(apiKey, options);
            HashMap instances = FaceAnalyzer.instances;
            analyzer = (FaceAnalyzer) instances.get(key);
            if (analyzer == null) {
                analyzer = new FaceAnalyzer();
                analyzer.detector = config;
                analyzer.options = options;
                instances.put(key, analyzer);
            }
            Reporter reporter = ReporterHolder.reporter;
            Context context = config.context;
            synchronized (reporter) {
                ContextHolder contextHolder = AppContext.holder;
                // A null config context fails here, after the analyzer may already have been
                // cached.
                if (context == null) {
                    throw new IllegalArgumentException("applicationContext can't be null");
                }
                Context applicationContext = context.getApplicationContext();
                // Falls back to the given context when getApplicationContext returns null.
                contextHolder.context = applicationContext == null ? context : applicationContext;
                Reporter.init(context);
            }
            // This report is sent on every call, cache hits included.
            reporter.report(Events.of(Reporter.describe(options)));
        }
        return analyzer;
    }

    static {
        HashMap codes = Regions.codes;
        // Fills the shared region code table once, at class load, with the values passed through
        // as given.
        MapHelpers.putTwo(1002, codes, "CN", 1003, "SG");
        MapHelpers.putTwo(1007, codes, "SG", 1004, "DE");
        MapHelpers.putTwo(1006, codes, "DE", 1005, "RU");
    }
}
