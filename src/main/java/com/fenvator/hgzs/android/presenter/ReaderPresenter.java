/*
 * Presenter contract for the reader screen. It covers reading, captcha fetch and submit, chapters,
 * charge and order flows, pop-ups, read-time reports and aiBook requests, with each outcome
 * reported to a ReaderView.
 */
package com.fenvator.hgzs.android.presenter;

import com.fenvator.hgzs.android.model.ReaderModel;
import com.fenvator.hgzs.android.view.ReaderView;

public interface ReaderPresenter extends BasePresenter<ReaderView, ReaderModel> {

    void read(Long bookId, Integer bagId, Byte freeBagCid);

    void getCaptcha(boolean refresh);

    void submitCaptcha(String code);

    void chapter(Long bookId, Integer cid, Byte freeBagCid, boolean turnPage);

    void readCharge(Long bookId, Integer cid, boolean refresh);

    void order(Integer payType, Long bookId, String sign, Long coinPackPrice, Integer bagId);

    void PopUp(Integer popUpType);

    void reportReadTime(Long bookId, Integer cid, Long readTime);

    void aiBook(Integer aiPackageId, Long bid, Integer delay);
}
