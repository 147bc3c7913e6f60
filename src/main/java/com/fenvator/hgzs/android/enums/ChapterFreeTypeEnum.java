/*
 * Pairs the free and paid chapter states with byte codes 1 and 2.
 */
package com.fenvator.hgzs.android.enums;

/**
 * 章节免费/收费枚举类
 */
public enum ChapterFreeTypeEnum {

    /**
     * 免费
     */
    FREE((byte) 1),
    /**
     * 收费
     */
    UNFREE((byte) 2);

    private Byte id;

    ChapterFreeTypeEnum(Byte id) {
        this.id = id;
    }

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    /**
     * Byte.equals compares values, so getEnumById((byte) 2) yields UNFREE; an unknown code or null
     * yields null.
     */
    public static ChapterFreeTypeEnum getEnumById(Byte id) {
        for (ChapterFreeTypeEnum freeEnum : ChapterFreeTypeEnum.values()) {
            if (freeEnum.getId().equals(id)) {
                return freeEnum;
            }
        }
        return null;
    }
}
