package com.fenvator.hgzs.android.util;

import com.fenvator.hgzs.android.application.CustomApplication;

/**
 * sp与px之间的转换
 */
public class TextSizeUtil {

    private TextSizeUtil() {

    }

    /**
     * px 转 sp
     * @param pxValue px值
     * @return sp值
     */
    public static float getExactSpByPx(float pxValue) {
        final float fontScale = CustomApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    /**
     * px 转 sp（四舍五入取整）
     * @param pxValue px值
     * @return sp值
     */
    public static int getSpByPx(float pxValue) {
        final float fontScale = CustomApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

}
