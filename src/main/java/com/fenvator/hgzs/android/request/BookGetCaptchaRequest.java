/*
 * Adds no fields, so the request carries only what BaseRequest defines.
 */
package com.fenvator.hgzs.android.request;

public class BookGetCaptchaRequest extends BaseRequest {
}
