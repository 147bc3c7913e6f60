/*
 * Declares the client-side reporting calls: popup and task sends, a user-info fetch, and event
 * logs for recharges, page actions, app lifecycle, book reads, book impressions and popups. Every
 * method returns void, so callers get no result back.
 */
package com.fenvator.hgzs.android.log;

import com.fenvator.hgzs.android.enums.RechargeActionEnum;

import java.util.ArrayList;

public interface NativeLog {

    void sendPopup(Integer popupId, Integer popupPlanId, Integer type);

    void sendTask(ArrayList<Integer> taskIds, Integer type);

    void getUserInfo();

    void logBookRecharge(RechargeActionEnum action, Long templateId, Long stencilId, Long moneyId, Byte type, String money, Long bookId, Integer number, Long orderId, Integer method);

    void logPageAction(String page, String action);

    void logAppLife(String action, Long eventDuration);

    void logBookRead(String action, Long bookId, Integer number, Integer chapterType, String bookSource, Long sourceId, Long bagId, Integer rank, Integer homePage);

    /**
     * In the shown implementation, sort is the rank of the first id, and each following id gets
     * the next rank.
     */
    void logBookShow(ArrayList<Long> bookMallIds, String page, Long sourceId, Long bagId, Integer sort);

    void logPopup(String action, Integer popupId, Integer popupPlanId);

}
