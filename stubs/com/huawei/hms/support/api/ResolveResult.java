/*
 * Stands in for Huawei's result of a connection resolution.
 */
package com.huawei.hms.support.api;

public final class ResolveResult {
}
