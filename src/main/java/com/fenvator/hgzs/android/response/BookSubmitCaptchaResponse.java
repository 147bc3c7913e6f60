/*
 * Adds no fields; only what BaseResponse defines is read.
 */
package com.fenvator.hgzs.android.response;

public class BookSubmitCaptchaResponse extends BaseResponse {
}
