package com.fenvator.hgzs.android.callback;

import com.fenvator.hgzs.android.response.BaseResponse;

/**
 * 业务回调接口
 *
 * @param <T> 响应对象
 */
public interface BizCallback<T extends BaseResponse> {

    /**
     * 业务执行成功回调方法
     *
     * @param response 响应对象
     */
    void success(T response);

    /**
     * 业务执行失败回调方法
     *
     * @param message 错误信息
     */
    void fail(String message);
}
