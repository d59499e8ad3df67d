/*
 * Stands in for Huawei UCS's credential client, which the providers are built with.
 */
package com.huawei.wisesecurity.ucs.credential;

public final class CredentialClient {
}
