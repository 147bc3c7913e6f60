/*
 * Declares the reader's server calls. Each takes its inputs plus a BizCallback typed to the
 * matching response. They cover chapter reading and charging, read-time reporting, chapter lists,
 * popups, charge orders, a captcha get/submit pair and AI book lists. Results arrive only through
 * the callback, never as return values.
 */
package com.fenvator.hgzs.android.model;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.response.AiBookResponse;
import com.fenvator.hgzs.android.response.BaseResponse;
import com.fenvator.hgzs.android.response.BookChapterResponse;
import com.fenvator.hgzs.android.response.BookGetCaptchaResponse;
import com.fenvator.hgzs.android.response.BookReadChargeResponse;
import com.fenvator.hgzs.android.response.BookReadResponse;
import com.fenvator.hgzs.android.response.BookSubmitCaptchaResponse;
import com.fenvator.hgzs.android.response.ChargeOrderResponse;
import com.fenvator.hgzs.android.response.PopUpResponse;

public interface ReaderModel extends BaseModel {

    void read(Long bookId, Integer number, Byte type, BizCallback<BookReadResponse> callback);

    /**
     * The reply is typed as a plain BaseResponse, so only its status is available, with no typed
     * payload.
     */
    void reportReadTime(Long bookId, Integer number, Long duration, BizCallback<BaseResponse> callback);

    void readCharge(Long bookId, Integer number, BizCallback<BookReadChargeResponse> callback);

    void chapter(Long bookId, Integer page, Byte type, BizCallback<BookChapterResponse> callback);

    void popUp(Integer id, BizCallback<PopUpResponse> callback);

    /**
     * Of all the reader calls, this one takes the most inputs: money arrives as a String while the
     * ids are numeric.
     */
    void order(Integer id, Long dominantId, String money, Long packageId, Integer type, BizCallback<ChargeOrderResponse> callback);

    /**
     * Takes no input; the code entered for this captcha is sent back later through submitCaptcha.
     */
    void getCaptcha(BizCallback<BookGetCaptchaResponse> callback);

    void submitCaptcha(String captcha, BizCallback<BookSubmitCaptchaResponse> callback);

    void aiBook(Integer page, Long dominantId, Integer type, BizCallback<AiBookResponse> callback);
}
