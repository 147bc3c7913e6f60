package com.fenvator.hgzs.android.enums;

/**
 * 小说阅读行为枚举类
 */
public enum BookReadActionEnum {

    /**
     * 进入
     */
    entry,
    /**
     * 上一章
     */
    previous,
    /**
     * 下一章
     */
    next,
    /**
     * 深度阅读
     */
    deep_reading,
    /**
     * 目录
     */
    catalogue,
    /**
     * 点击
     */
    click,
    /**
     * 菜单
     */
    menu,
    /**
     * 末章节-点击
     */
    end_read_click,
    /**
     * 末章节-返回
     */
    end_back_click,
    /**
     * 末章节-显示
     */
    end_page_book
}
