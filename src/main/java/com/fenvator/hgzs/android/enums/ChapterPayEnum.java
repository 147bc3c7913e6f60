/*
 * Pairs yes and no with byte codes 1 and 2, marking whether a chapter is paid.
 */
package com.fenvator.hgzs.android.enums;

/**
 * 章节是否付费判断枚举类
 */
public enum ChapterPayEnum {

    /**
     * 是
     */
    YES((byte) 1),
    /**
     * 否
     */
    NO((byte) 2);

    private Byte id;

    ChapterPayEnum(Byte id) {
        this.id = id;
    }

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    /**
     * An unmatched or null code gives null, so callers must check the result before dereferencing
     * it.
     */
    public static ChapterPayEnum getEnumById(Byte id) {
        for (ChapterPayEnum payEnum : ChapterPayEnum.values()) {
            if (payEnum.getId().equals(id)) {
                return payEnum;
            }
        }
        return null;
    }
}
