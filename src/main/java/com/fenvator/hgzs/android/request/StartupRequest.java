/*
 * Adds no fields; the request sends only what BaseRequest holds.
 */
package com.fenvator.hgzs.android.request;

public class StartupRequest extends BaseRequest {
}
