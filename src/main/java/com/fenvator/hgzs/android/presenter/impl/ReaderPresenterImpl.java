/*
 * Mediates between the reader screen and its model for every reading action: opening a book,
 * captcha fetch and submit, chapters, charge options, orders, pop-ups, read-time reports and
 * aiBook requests. Each method calls the matching model method with an anonymous callback that
 * turns the reply into view calls. Replies are checked in the same order throughout: transport
 * failure, then a null reply, then the status code, and only then the data. Many failure paths
 * pass null instead of a message, so the view must cope with a missing text. read() chains into
 * readCharge() when the balance is too low.
 */
package com.fenvator.hgzs.android.presenter.impl;

import com.fenvator.hgzs.android.callback.BizCallback;
import com.fenvator.hgzs.android.enums.ResponseStatusCodeEnum;
import com.fenvator.hgzs.android.model.ReaderModel;
import com.fenvator.hgzs.android.model.impl.ReaderModelImpl;
import com.fenvator.hgzs.android.presenter.ReaderPresenter;
import com.fenvator.hgzs.android.response.AiBookResponse;
import com.fenvator.hgzs.android.response.BaseResponse;
import com.fenvator.hgzs.android.response.BookChapterResponse;
import com.fenvator.hgzs.android.response.BookGetCaptchaResponse;
import com.fenvator.hgzs.android.response.BookReadChargeResponse;
import com.fenvator.hgzs.android.response.BookReadResponse;
import com.fenvator.hgzs.android.response.BookSubmitCaptchaResponse;
import com.fenvator.hgzs.android.response.ChargeOrderResponse;
import com.fenvator.hgzs.android.response.PopUpResponse;
import com.fenvator.hgzs.android.view.ReaderView;

public class ReaderPresenterImpl implements ReaderPresenter {

    private ReaderView readerView;
    private ReaderModel readerModel;

    public ReaderPresenterImpl(ReaderView readerView) {
        this.readerView = readerView;
        // Passing this lets the model reach back to the presenter; the view reference stays fixed
        // for the presenter's lifetime.
        readerModel = new ReaderModelImpl(this);
    }

    @Override
    public ReaderView getView() {
        return readerView;
    }

    @Override
    public ReaderModel getModel() {
        return readerModel;
    }

    /**
     * Opens a book position and maps the reply's status to a view reaction. Unlike the other
     * methods, it turns the status into an enum so that several codes can be handled separately.
     */
    @Override
    public void read(Long bookId, Integer cid, Byte freeBagCid) {

        readerModel.read(bookId, cid, freeBagCid, new BizCallback<BookReadResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(responseMessage);
            }

            @Override
            public void success(BookReadResponse bookReadResponse) {
                if (bookReadResponse == null) {
                    getView().onRequestFail(null);
                    return;
                }
                // A null enum from this lookup, like a null reply, ends as a request failure with
                // no message.
                ResponseStatusCodeEnum statusCodeEnum = ResponseStatusCodeEnum.getEnumById(bookReadResponse.getStatusCode());
                if(statusCodeEnum == null){
                    getView().onRequestFail(null);
                    return;
                }
                switch (statusCodeEnum){
                    // Calling readCharge with refreshOrder false routes its result to
                    // onChargeDisplay, and its success also sends the book data through
                    // onReadSuccess.
                    case COIN_LESS:
                        // 余额不足时直接弹出充值
                        readCharge(bookId, cid, false);
                        break;
                    // These three refusal codes share one handler that shows the server's message.
                    case FORBIDDEN:
                    case NO_DATA:
                    case EXCEPTION:
                        getView().onReadFail(bookReadResponse.getStatusMessage());
                        break;
                    case TOO_FAST:
                        getView().onReadTooFast();
                        break;
                    case SUCCESS:
                        getView().onReadSuccess(bookReadResponse.getData());
                        break;
                    // Any status not listed in this switch gives the view no callback at all.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Both cases use the same request; refresh only decides whether the data goes to
     * onCaptchaRefresh or onCaptchaDisplay.
     */
    @Override
    public void getCaptcha(boolean refresh) {

        readerModel.getCaptcha(new BizCallback<BookGetCaptchaResponse>() {
            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(null);
            }

            @Override
            public void success(BookGetCaptchaResponse bookGetCaptchaResponse) {
                if (bookGetCaptchaResponse == null) {
                    getView().onRequestFail(null);
                } else if (!ResponseStatusCodeEnum.SUCCESS.getId().equals(bookGetCaptchaResponse.getStatusCode())) {
                    // A non-success status forwards the server message, whereas the
                    // transport-failure path above sends null.
                    getView().onServerFail(bookGetCaptchaResponse.getStatusMessage());
                } else {
                    if (refresh) {
                        getView().onCaptchaRefresh(bookGetCaptchaResponse.getData());
                    } else {
                        getView().onCaptchaDisplay(bookGetCaptchaResponse.getData());
                    }
                }
            }
        });
    }

    @Override
    public void submitCaptcha(String captcha) {

        readerModel.submitCaptcha(captcha, new BizCallback<BookSubmitCaptchaResponse>() {
            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(null);
            }

            @Override
            public void success(BookSubmitCaptchaResponse bookSubmitCaptchaResponse) {
                // A null reply is reported through onCaptchaSubmitFail rather than onRequestFail,
                // unlike the other methods.
                if (bookSubmitCaptchaResponse == null) {
                    getView().onCaptchaSubmitFail(null);
                } else if (ResponseStatusCodeEnum.SUCCESS.getId().equals(bookSubmitCaptchaResponse.getStatusCode())) {
                    getView().onCaptchaSubmitSuccess();
                } else {
                    getView().onCaptchaSubmitFail(bookSubmitCaptchaResponse.getStatusMessage());
                }
            }
        });
    }

    /**
     * turnPage decides whether the same chapter data goes to onChapterTurnPage or
     * onChapterDisplay; a null reply counts as a server failure here.
     */
    @Override
    public void chapter(Long bookId, Integer cid, Byte freeBagCid, boolean turnPage) {

        readerModel.chapter(bookId, cid, freeBagCid, new BizCallback<BookChapterResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(null);
            }

            @Override
            public void success(BookChapterResponse chapterResponse) {
                if (chapterResponse == null) {
                    getView().onServerFail(null);
                } else if (!ResponseStatusCodeEnum.SUCCESS.getId().equals(chapterResponse.getStatusCode())) {
                    getView().onServerFail(chapterResponse.getStatusMessage());
                } else {
                    if (turnPage) {
                        getView().onChapterTurnPage(chapterResponse.getData());
                    } else {
                        getView().onChapterDisplay(chapterResponse.getData());
                    }
                }
            }
        });
    }

    /**
     * Fetches charge options for a chapter. read() also calls this on COIN_LESS, with refreshOrder
     * false.
     */
    @Override
    public void readCharge(Long bookId, Integer cid, boolean refreshOrder) {

        readerModel.readCharge(bookId, cid, new BizCallback<BookReadChargeResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(null);
            }

            @Override
            public void success(BookReadChargeResponse bookReadChargeResponse) {
                // The null check comes first, so short-circuiting keeps getStatusCode from running
                // on a null reply.
                if (bookReadChargeResponse == null || !ResponseStatusCodeEnum.SUCCESS.getId().equals(bookReadChargeResponse.getStatusCode())) {
                    getView().onServerFail(null);
                } else {
                    // The book part of the charge reply goes through onReadSuccess before the
                    // charge callback, so the view receives the book data before the charge data.
                    getView().onReadSuccess(bookReadChargeResponse.getData().getBook());
                    if (refreshOrder) {
                        getView().onChargeRefresh(bookReadChargeResponse.getData());
                    } else {
                        getView().onChargeDisplay(bookReadChargeResponse.getData());
                    }
                }
            }
        });
    }

    /**
     * Places a charge order. payAppId is passed back to onOrderSuccess together with the order
     * data, so the view gets the same id it ordered with.
     */
    @Override
    public void order(Integer payAppId, Long bookId, String sign, Long coinPackPrice, Integer popUpId) {

        readerModel.order(payAppId, bookId, sign, coinPackPrice, popUpId, new BizCallback<ChargeOrderResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onReadFail(null);
            }

            @Override
            public void success(ChargeOrderResponse chargeOrderResponse) {
                if (chargeOrderResponse == null) {
                    getView().onServerFail(null);
                } else if (!ResponseStatusCodeEnum.SUCCESS.getId().equals(chargeOrderResponse.getStatusCode())) {
                    getView().onServerFail(chargeOrderResponse.getStatusMessage());
                } else {
                    getView().onOrderSuccess(payAppId, chargeOrderResponse.getData());
                }
            }
        });
    }

    /**
     * Fetches pop-up content for the given type; a null or non-success reply becomes a server
     * failure with no message.
     */
    @Override
    public void PopUp(Integer popUpType) {

        readerModel.popUp(popUpType, new BizCallback<PopUpResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(null);
            }

            @Override
            public void success(PopUpResponse popUpResponse) {
                if (popUpResponse == null || !ResponseStatusCodeEnum.SUCCESS.getId().equals(popUpResponse.getStatusCode())) {
                    getView().onServerFail(null);
                } else {
                    getView().onPopSuccess(popUpResponse.getData());
                }
            }
        });
    }

    /**
     * Read-time reporting has no success callback, so the view hears only about failures.
     */
    @Override
    public void reportReadTime(Long bid, Integer cid, Long time) {

        readerModel.reportReadTime(bid, cid, time, new BizCallback<BaseResponse>() {

            @Override
            public void fail(String responseMessage) {
                getView().onRequestFail(null);
            }

            @Override
            public void success(BaseResponse baseResponse) {
                if (baseResponse == null || !ResponseStatusCodeEnum.SUCCESS.getId().equals(baseResponse.getStatusCode())) {
                    getView().onServerFail(null);
                }
            }
        });
    }

    /**
     * Follows the same pattern, but with an early return instead of an else, so onGetAiBookSuccess
     * runs only for a SUCCESS reply.
     */
    @Override
    public void aiBook(Integer aiPackageId, Long bid, Integer delay) {

        readerModel.aiBook(aiPackageId, bid, delay, new BizCallback<AiBookResponse>() {
              @Override
              public void fail(String responseMessage) {
                  getView().onRequestFail(null);
              }

              @Override
              public void success(AiBookResponse response) {
                  if (response == null || !ResponseStatusCodeEnum.SUCCESS.getId().equals(response.getStatusCode())) {
                      getView().onServerFail(null);
                      return;
                  }
                  getView().onGetAiBookSuccess(response.getData());
              }
          }
        );
    }
}
