/*
 * Describes one chapter of a book: its text, the owning book's id and name, and two byte-sized
 * flags. BookChapterResponse returns pages of these. Every field is a wrapper type, so a key
 * missing from the reply leaves that field null rather than zero.
 */
package com.fenvator.hgzs.android.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 小说章节对象
 */
public class ChapterBean {

    @JSONField(name = "book_id")
    private Long bookId;

    private Integer number;

    private String name;

    private String content;

    @JSONField(name = "book_name")
    private String bookName;

    @JSONField(name = "chapter_num")
    private Integer chapterNum;

    /**
     * Byte wrapper: comparing it with a primitive unboxes it, which throws NullPointerException
     * when the key was absent.
     */
    @JSONField(name = "free_type")
    private Byte freeType;

    @JSONField(name = "purchased_type")
    private Byte purchasedType;

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public Integer getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(Integer chapterNum) {
        this.chapterNum = chapterNum;
    }

    public Byte getFreeType() {
        return freeType;
    }

    public void setFreeType(Byte freeType) {
        this.freeType = freeType;
    }

    public Byte getPurchasedType() {
        return purchasedType;
    }

    public void setPurchasedType(Byte purchasedType) {
        this.purchasedType = purchasedType;
    }
}
