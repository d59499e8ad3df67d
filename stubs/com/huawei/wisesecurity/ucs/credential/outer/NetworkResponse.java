/*
 * Stands in for Huawei UCS's network response.
 */
package com.huawei.wisesecurity.ucs.credential.outer;

public final class NetworkResponse {
}
