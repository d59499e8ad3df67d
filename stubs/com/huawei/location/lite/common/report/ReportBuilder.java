/*
 * Stands in for HMS location-lite's report builder: the fields of one report, with the cost (ms
 * since the builder was made) and the call time.
 */
package com.huawei.location.lite.common.report;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportBuilder {
    public final Map<String, String> fields = new LinkedHashMap<>();
    private final long start = System.currentTimeMillis();

    public ReportBuilder setResult(String result) {
        fields.put("result", result);
        return this;
    }

    public ReportBuilder setErrorCode(String errorCode) {
        fields.put("errorCode", errorCode);
        return this;
    }

    public ReportBuilder setCostTime() {
        fields.put("costTime", String.valueOf(System.currentTimeMillis() - start));
        return this;
    }

    public ReportBuilder setCallTime() {
        fields.put("callTime", String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
