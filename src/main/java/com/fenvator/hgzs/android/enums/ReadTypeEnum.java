/*
 * Pairs two read types with byte codes in reverse declaration order. NORMAL is 2 and FROM_CHAPTER
 * is 1, so ordinal() does not equal the code.
 */
package com.fenvator.hgzs.android.enums;

/**
 * 阅读类型枚举类
 */
public enum ReadTypeEnum {

    /**
     * 普通
     */
    NORMAL((byte) 2),
    /**
     * 从目录
     */
    FROM_CHAPTER((byte) 1);

    private Byte id;

    ReadTypeEnum(Byte id) {
        this.id = id;
    }

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    /**
     * getEnumById((byte) 1) returns FROM_CHAPTER; any other code returns null.
     */
    public static ReadTypeEnum getEnumById(Byte id) {
        for (ReadTypeEnum typeEnum : ReadTypeEnum.values()) {
            if (typeEnum.getId().equals(id)) {
                return typeEnum;
            }
        }
        return null;
    }
}
