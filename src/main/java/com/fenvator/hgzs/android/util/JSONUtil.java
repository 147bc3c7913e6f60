/*
 * Wraps fastjson so that a null text or a parse failure gives null instead of an exception.
 */
package com.fenvator.hgzs.android.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 转换
 */
public class JSONUtil {

    private JSONUtil() {
    }

    /**
     * 解析 JSON
     * @return 对象；文本为空或无法解析时为 null
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (RuntimeException e) {
            LogUtil.d("JSONUtil", "parseObject: " + e.getMessage());
            return null;
        }
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
