package com.fenvator.hgzs.android.request;

/**
 * Base of the log batches: each batch carries the common device fields beside its list.
 */
public class BaseLogRequest extends BaseRequest {
}
