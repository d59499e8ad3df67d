/*
 * Stands in for Huawei UCS's credential, the value a credential provider hands back.
 */
package com.huawei.wisesecurity.ucs.credential;

public final class Credential {
}
