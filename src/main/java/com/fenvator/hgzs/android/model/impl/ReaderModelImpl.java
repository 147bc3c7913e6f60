/*
 * Wraps each reader-screen server call as an asynchronous JSON POST: reading, chapter lists, the
 * reading captcha, read charges and payment orders, popups, reading-time reports and the voice
 * feature. Each method copies its arguments unchanged into a fresh request bean and posts it
 * through HttpUtil.post to a fixed path. It then reports only through the BizCallback it was
 * given. An IOException from the transport reaches fail with its message. Any HTTP response,
 * whatever its status, is read once as a string, parsed by JSONUtil into that method's response
 * type and passed to success. The methods keep no state between calls, so callers must order
 * related requests themselves.
 */
package com.fenvator.hgzs.android.model.impl;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.model.ReaderModel;
import com.fenvator.hgzs.android.presenter.ReaderPresenter;
import com.fenvator.hgzs.android.request.AiBookRequest;
import com.fenvator.hgzs.android.request.BookChapterRequest;
import com.fenvator.hgzs.android.request.BookGetCaptchaRequest;
import com.fenvator.hgzs.android.request.BookReadChargeRequest;
import com.fenvator.hgzs.android.request.BookReadRequest;
import com.fenvator.hgzs.android.request.BookSubmitCaptchaRequest;
import com.fenvator.hgzs.android.request.ChargeOrderRequest;
import com.fenvator.hgzs.android.request.PopUpRequest;
import com.fenvator.hgzs.android.request.ReportReadTimeRequest;
import com.fenvator.hgzs.android.response.AiBookResponse;
import com.fenvator.hgzs.android.response.BaseResponse;
import com.fenvator.hgzs.android.response.BookChapterResponse;
import com.fenvator.hgzs.android.response.BookGetCaptchaResponse;
import com.fenvator.hgzs.android.response.BookReadChargeResponse;
import com.fenvator.hgzs.android.response.BookReadResponse;
import com.fenvator.hgzs.android.response.BookSubmitCaptchaResponse;
import com.fenvator.hgzs.android.response.ChargeOrderResponse;
import com.fenvator.hgzs.android.response.PopUpResponse;
import com.fenvator.hgzs.android.util.HttpUtil;
import com.fenvator.hgzs.android.util.JSONUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReaderModelImpl implements ReaderModel {

    private final static String TAG = "ReaderModelImpl";

    private ReaderPresenter readerPresenter;

    public ReaderModelImpl(ReaderPresenter readerPresenter) {
        this.readerPresenter = readerPresenter;
    }

    /**
     * 阅读请求
     * 接口地址: /native/book/read
     * 请求方式: Post
     * 数据类型: JSON
     * 必填参数: bookId、number、type
     */
    @Override
    public void read(Long bookId, Integer number, Byte type, BizCallback<BookReadResponse> bizCallback) {
        // bookId, number and type are copied exactly as given, nulls included; nothing is checked
        // before the POST, so invalid input shows up only in the server's reply.
        BookReadRequest bookReadRequest = new BookReadRequest();
        bookReadRequest.setBookId(bookId);
        bookReadRequest.setNumber(number);
        bookReadRequest.setType(type);
        // The post returns immediately, and OkHttp later runs one of these callbacks on its worker
        // thread, not the Android main thread.
        HttpUtil.post("/native/book/read", bookReadRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() can return null, so fail may receive null instead of an error text.
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() buffers the whole body and closes it. A parse result is passed to
                // success even when the HTTP status signals an error, so callers must inspect the
                // parsed response.
                BookReadResponse bookReadResponse = JSONUtil.parseObject(response.body().string(), BookReadResponse.class);
                bizCallback.success(bookReadResponse);
            }
        });
    }

    /**
     * 获取验证码图片
     * 接口地址: /native/book/getCaptcha
     * 请求方式: Post
     * 数据类型: JSON
     * 参数: 无
     */
    @Override
    public void getCaptcha(BizCallback<BookGetCaptchaResponse> bizCallback) {
        // The request bean is built with no fields set, so this call needs no input from the
        // caller and always sends the same body.
        HttpUtil.post("/native/book/getCaptcha", new BookGetCaptchaRequest(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BookGetCaptchaResponse bookGetCaptchaResponse = JSONUtil.parseObject(response.body().string(), BookGetCaptchaResponse.class);
                bizCallback.success(bookGetCaptchaResponse);
            }
        });
    }

    /**
     * 提交验证码
     * 接口地址: /native/book/commitCaptcha
     * 请求方式: Post
     * 数据类型: JSON
     * 必填参数: captcha
     */
    @Override
    public void submitCaptcha(String captcha, BizCallback<BookSubmitCaptchaResponse> bizCallback) {
        // The captcha text is sent exactly as given, with no trimming or empty check, and it goes
        // to the commitCaptcha path.
        BookSubmitCaptchaRequest bookSubmitCaptchaRequest = new BookSubmitCaptchaRequest();
        bookSubmitCaptchaRequest.setCaptcha(captcha);
        HttpUtil.post("/native/book/commitCaptcha", bookSubmitCaptchaRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BookSubmitCaptchaResponse bookSubmitCaptchaResponse = JSONUtil.parseObject(response.body().string(), BookSubmitCaptchaResponse.class);
                bizCallback.success(bookSubmitCaptchaResponse);
            }
        });
    }

    /**
     * 获取章节
     * 接口地址: /native/book/chapter
     * 请求方式: Post
     * 数据类型: JSON
     * 必填参数: bookId、currentPage、sort
     */
    @Override
    public void chapter(Long bookId, Integer currentPage, Byte sort, BizCallback<BookChapterResponse> bizCallback) {
        // currentPage and sort are forwarded unchanged. sort is a Byte, so any value from -128 to
        // 127 can be sent, and the server decides what each value means.
        BookChapterRequest bookChapterRequest = new BookChapterRequest();
        bookChapterRequest.setBookId(bookId);
        bookChapterRequest.setCurrentPage(currentPage);
        bookChapterRequest.setSort(sort);
        HttpUtil.post("/native/book/chapter", bookChapterRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BookChapterResponse bookChapterResponse = JSONUtil.parseObject(response.body().string(), BookChapterResponse.class);
                bizCallback.success(bookChapterResponse);
            }
        });
    }

    /**
     * 阅读收费
     * 接口地址: /native/charge/readCharge
     * 请求方式: Post
     * 数据类型: JSON
     * 必填参数: bookId、number
     */
    @Override
    public void readCharge(Long bookId, Integer number, BizCallback<BookReadChargeResponse> bizCallback) {
        // Only bookId and number are sent. No price is computed on the client; whatever the charge
        // reply contains comes from the server's BookReadChargeResponse.
        BookReadChargeRequest bookReadChargeRequest = new BookReadChargeRequest();
        bookReadChargeRequest.setBookId(bookId);
        bookReadChargeRequest.setNumber(number);
        HttpUtil.post("/native/charge/readCharge", bookReadChargeRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BookReadChargeResponse bookReadChargeResponse = JSONUtil.parseObject(response.body().string(), BookReadChargeResponse.class);
                bizCallback.success(bookReadChargeResponse);
            }
        });
    }

    /**
     * 支付参数
     * 接口地址: /native/charge/order
     * 请求方式: Post
     * 数据类型: JSON
     * 参数: payType、moneyId、money、bookId、number
     */
    @Override
    public void order(Integer payType, Long moneyId, String money, Long bookId, Integer number, BizCallback<ChargeOrderResponse> bizCallback) {
        // money is a String and is forwarded untouched, so no rounding or currency arithmetic
        // happens on the client. payType, moneyId, bookId and number are copied the same way.
        ChargeOrderRequest chargeOrderRequest = new ChargeOrderRequest();
        chargeOrderRequest.setPayType(payType);
        chargeOrderRequest.setMoneyId(moneyId);
        chargeOrderRequest.setMoney(money);
        chargeOrderRequest.setBookId(bookId);
        chargeOrderRequest.setNumber(number);
        HttpUtil.post("/native/charge/order", chargeOrderRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The parse and the success call both run on the OkHttp callback thread, so a
                // listener that updates views must switch to the main thread itself.
                ChargeOrderResponse chargeOrderResponse = JSONUtil.parseObject(response.body().string(), ChargeOrderResponse.class);
                bizCallback.success(chargeOrderResponse);
            }
        });
    }

    /**
     * 弹窗展示
     * 接口地址：/native/api/popup
     * 请求方式：post
     * 数据类型：JSON
     * 参数：action
     */
    @Override
    public void popUp(Integer action, BizCallback<PopUpResponse> bizCallback) {
        PopUpRequest popUpRequest = new PopUpRequest();
        // action is the only field sent; this method does not branch on its value.
        popUpRequest.setAction(action);
        HttpUtil.post("/native/api/popup", popUpRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                PopUpResponse popUpResponse = JSONUtil.parseObject(response.body().string(), PopUpResponse.class);
                bizCallback.success(popUpResponse);
            }
        });
    }

    /**
     * 上报阅读数据
     * 接口地址：/native/book/time
     * 请求方式：post
     * 数据类型：JSON
     * 参数：bookId、number、time
     */
    @Override
    public void reportReadTime(Long bookId, Integer number, Long time, BizCallback<BaseResponse> bizCallback) {
        ReportReadTimeRequest reportReadTimeRequest = new ReportReadTimeRequest();
        reportReadTimeRequest.setBookId(bookId);
        reportReadTimeRequest.setNumber(number);
        // time is a Long that is forwarded without any unit conversion, so the caller must already
        // supply it in the unit the endpoint expects.
        reportReadTimeRequest.setTime(time);
        HttpUtil.post("/native/book/time", reportReadTimeRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is parsed into the plain BaseResponse. Because success also fires for
                // non-2xx statuses, the caller learns whether the report was accepted only from
                // that parsed object.
                BaseResponse baseResponse = JSONUtil.parseObject(response.body().string(), BaseResponse.class);
                bizCallback.success(baseResponse);
            }
        });
    }

    /**
     * 小说人声
     * 接口地址：/native/ai/book
     * 请求方式：post
     * 数据类型：JSON
     * 参数：action、bookId、number
     */
    @Override
    public void aiBook(Integer action, Long bookId, Integer number, BizCallback<AiBookResponse> bizCallback) {
        AiBookRequest aiBookRequest = new AiBookRequest();
        aiBookRequest.setAction(action);
        aiBookRequest.setBookId(bookId);
        aiBookRequest.setNumber(number);
        // Every action value goes to the same path with the same request shape; the client does
        // not branch on action, so the server alone decides what each value does.
        HttpUtil.post("/native/ai/book", aiBookRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                bizCallback.fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AiBookResponse aiBookResponse = JSONUtil.parseObject(response.body().string(), AiBookResponse.class);
                bizCallback.success(aiBookResponse);
            }
        });
    }

}
