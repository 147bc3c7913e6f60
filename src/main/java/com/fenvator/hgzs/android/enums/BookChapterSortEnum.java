/*
 * Pairs the two chapter sort orders with byte codes 1 and 2. getEnumById walks values() and
 * returns the constant whose code equals the argument, or null for any other byte or for null.
 */
package com.fenvator.hgzs.android.enums;

/**
 * 详情章节排序方式枚举类
 */
public enum BookChapterSortEnum {

    /**
     * 正序
     */
    ASC((byte) 1),
    /**
     * 倒序
     */
    DESC((byte) 2);

    private Byte id;

    BookChapterSortEnum(Byte id) {
        this.id = id;
    }

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    public static BookChapterSortEnum getEnumById(Byte id) {
        for (BookChapterSortEnum sortEnum : BookChapterSortEnum.values()) {
            if (sortEnum.getId().equals(id)) {
                return sortEnum;
            }
        }
        return null;
    }
}
