/*
 * Each call builds one request object and posts it through HttpUtil. sendPopup, sendTask and
 * getUserInfo use relative paths with HttpUtil.post. The log methods send absolute log-host URLs
 * with HttpUtil.postLog, wrapping their events in a list. Only getUserInfo reads its reply,
 * storing the user id under the USER_ID preference key.
 */
package com.fenvator.hgzs.android.log.impl;

import androidx.annotation.NonNull;

import com.fenvator.hgzs.android.enums.RechargeActionEnum;
import com.fenvator.hgzs.android.enums.ResponseStatusCodeEnum;
import com.fenvator.hgzs.android.log.NativeLog;
import com.fenvator.hgzs.android.request.BaseRequest;
import com.fenvator.hgzs.android.request.LogAppLifeRequest;
import com.fenvator.hgzs.android.request.LogBookReadRequest;
import com.fenvator.hgzs.android.request.LogBookShowRequest;
import com.fenvator.hgzs.android.request.LogPageActionRequest;
import com.fenvator.hgzs.android.request.LogPopupRequest;
import com.fenvator.hgzs.android.request.LogRechargeRequest;
import com.fenvator.hgzs.android.request.SendPopupRequest;
import com.fenvator.hgzs.android.request.SendTaskRequest;
import com.fenvator.hgzs.android.response.UserIndexResponse;
import com.fenvator.hgzs.android.util.HttpUtil;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Every call is fire-and-forget. Failures and server replies are dropped (a reply is only closed),
 * and callers get no result.
 */
public class NativeLogImpl implements NativeLog {

    /**
     * 日志请求不处理结果：失败忽略，回复只关闭
     */
    private static final Callback IGNORE_REPLY = new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // Closing the response releases its connection; without this, every ignored log reply
            // would leave a body open.
            response.close();
        }
    };

    @Override
    public void sendPopup(Integer popupId, Integer popupPlanId, Integer type) {
        // Uses a relative path and HttpUtil.post, not the absolute URL and postLog used by the log
        // methods.
        SendPopupRequest sendPopupRequest = new SendPopupRequest();
        sendPopupRequest.setPopupId(popupId);
        sendPopupRequest.setPopupPlanId(popupPlanId);
        sendPopupRequest.setType(type);
        String path = "/native/api/sendPopup";
        HttpUtil.post(path, sendPopupRequest, IGNORE_REPLY);
    }

    @Override
    public void sendTask(ArrayList<Integer> taskIds, Integer type) {
        // The taskIds list is passed through as given, so an empty list is sent as empty.
        SendTaskRequest sendTaskRequest = new SendTaskRequest();
        sendTaskRequest.setTaskIds(taskIds);
        sendTaskRequest.setType(type);
        String path = "/native/api/sendTask";
        HttpUtil.post(path, sendTaskRequest, IGNORE_REPLY);
    }

    @Override
    public void getUserInfo() {
        String path = "/native/user/index";
        BaseRequest baseRequest = new BaseRequest();
        // A bare BaseRequest is enough here, because the endpoint needs no parameters beyond it.
        HttpUtil.post(path, baseRequest, new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                // string() reads the entire body and closes it, so no explicit close is needed on
                // this path.
                String json = body.string();
                UserIndexResponse userIndexResponse = JSONUtil.parseObject(json, UserIndexResponse.class);
                // Only a parsed reply whose status equals SUCCESS's id updates the stored user;
                // any other reply is dropped silently.
                if (userIndexResponse != null && ResponseStatusCodeEnum.SUCCESS.getId().equals(userIndexResponse.getStatusCode())) {
                    // The id is stored as a decimal string, for example id 42 becomes "42".
                    SharedPreferencesUtil.set("USER_ID", Long.toString(userIndexResponse.getData().getUser().getId()));
                }
            }

            // On a network failure, USER_ID keeps whatever value was stored before.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
        });
    }

    @Override
    public void logBookRecharge(RechargeActionEnum action, Long templateId, Long stencilId, Long moneyId, Byte type, String money, Long bookId, Integer number, Long orderId, Integer method) {
        // The log endpoints take a list of events, so even a single recharge event goes into a
        // one-element list.
        LogRechargeRequest logRechargeRequest = new LogRechargeRequest();
        ArrayList<LogRechargeRequest.ListItem> list = new ArrayList<>();
        LogRechargeRequest.ListItem listItem = new LogRechargeRequest.ListItem();
        listItem.setAction(action);
        listItem.setTemplate_id(templateId);
        listItem.setStencil_id(stencilId);
        listItem.setMoney_id(moneyId);
        listItem.setType(type);
        listItem.setMoney(money);
        listItem.setBook_id(bookId);
        listItem.setNumber(number);
        listItem.setOrder_id(orderId);
        listItem.setMethod(method);
        list.add(listItem);
        logRechargeRequest.setList(list);
        // Absolute log-host URL, sent through postLog rather than the relative post used by the
        // native API calls.
        String path = "https://log.example/native/book/recharge";
        HttpUtil.postLog(path, logRechargeRequest, IGNORE_REPLY);
    }

    @Override
    public void logPageAction(String page, String action) {
        // Same one-item list pattern as the recharge log, carrying only page and action.
        LogPageActionRequest logPageActionRequest = new LogPageActionRequest();
        ArrayList<LogPageActionRequest.ListItem> list = new ArrayList<>();
        LogPageActionRequest.ListItem listItem = new LogPageActionRequest.ListItem();
        listItem.setPage(page);
        listItem.setAction(action);
        list.add(listItem);
        logPageActionRequest.setList(list);
        String path = "https://log.example/native/page/action";
        HttpUtil.postLog(path, logPageActionRequest, IGNORE_REPLY);
    }

    @Override
    public void logAppLife(String action, Long eventDuration) {
        // eventDuration is passed through unchanged as the item's event_duration.
        LogAppLifeRequest logAppLifeRequest = new LogAppLifeRequest();
        ArrayList<LogAppLifeRequest.ListItem> list = new ArrayList<>();
        LogAppLifeRequest.ListItem listItem = new LogAppLifeRequest.ListItem();
        listItem.setAction(action);
        listItem.setEvent_duration(eventDuration);
        list.add(listItem);
        logAppLifeRequest.setList(list);
        String path = "https://log.example/native/user/life";
        HttpUtil.postLog(path, logAppLifeRequest, IGNORE_REPLY);
    }

    @Override
    public void logBookRead(String action, Long bookId, Integer number, Integer chapterType, String bookSource, Long sourceId, Long bagId, Integer rank, Integer homePage) {
        // Fills one list item from the given arguments and posts it to the book-read log endpoint.
        LogBookReadRequest logBookReadRequest = new LogBookReadRequest();
        ArrayList<LogBookReadRequest.ListItem> list = new ArrayList<>();
        LogBookReadRequest.ListItem listItem = new LogBookReadRequest.ListItem();
        listItem.setAction(action);
        listItem.setBook_id(bookId);
        listItem.setNumber(number);
        listItem.setBook_source(bookSource);
        listItem.setSource_id(sourceId);
        listItem.setBag_id(bagId);
        listItem.setRank(rank);
        list.add(listItem);
        logBookReadRequest.setList(list);
        String path = "https://log.example/native/book/read";
        HttpUtil.postLog(path, logBookReadRequest, IGNORE_REPLY);
    }

    @Override
    public void logBookShow(ArrayList<Long> bookMallIds, String page, Long navigatorId, Long bagId, Integer rank) {
        LogBookShowRequest logBookShowRequest = new LogBookShowRequest();
        ArrayList<LogBookShowRequest.ListItem> list = new ArrayList<>();
        // Builds one item per id, and every item shares the same page, navigator and bag. An empty
        // list sends an empty event list, while a null list throws NullPointerException here.
        for (Long id : bookMallIds) {
            LogBookShowRequest.ListItem listItem = new LogBookShowRequest.ListItem();
            listItem.setBook_id(id);
            listItem.setPage(page);
            listItem.setNavigator_id(navigatorId);
            listItem.setBag_id(bagId);
            // rank++ gives consecutive ranks across items: a starting rank of 5 with three ids
            // logs 5, 6 and 7. A null rank throws NullPointerException on unboxing.
            listItem.setRank(rank++);
            list.add(listItem);
        }
        logBookShowRequest.setList(list);
        String path = "https://log.example/native/book/show";
        HttpUtil.postLog(path, logBookShowRequest, IGNORE_REPLY);
    }

    @Override
    public void logPopup(String action, Integer popupId, Integer popupPlanId) {
        // Same one-item list pattern, carrying the popup id and plan id with the action.
        LogPopupRequest logPopupRequest = new LogPopupRequest();
        ArrayList<LogPopupRequest.ListItem> list = new ArrayList<>();
        LogPopupRequest.ListItem listItem = new LogPopupRequest.ListItem();
        listItem.setAction(action);
        listItem.setPopup_id(popupId);
        listItem.setPopup_plan_id(popupPlanId);
        list.add(listItem);
        logPopupRequest.setList(list);
        String path = "https://log.example/native/popup/action";
        HttpUtil.postLog(path, logPopupRequest, IGNORE_REPLY);
    }

}
