/*
 * Reads one page of chapters: data carries the total page count and a list of ChapterBean objects
 * parsed from the chapter_list array.
 */
package com.fenvator.hgzs.android.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.hgzs.android.bean.ChapterBean;
import java.util.List;

/**
 * One page of a book's chapters under "data".
 */
public class BookChapterResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 章节分页
     */
    public static class Data {

        @JSONField(name = "total_page")
        private Integer totalPage;

        /**
         * The field name differs from the key, so this annotation is what fills the field; without
         * it the list would stay null.
         */
        @JSONField(name = "chapter_list")
        private List<ChapterBean> chapterBeans;

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public List<ChapterBean> getChapterBeans() {
            return chapterBeans;
        }

        public void setChapterBeans(List<ChapterBean> chapterBeans) {
            this.chapterBeans = chapterBeans;
        }
    }
}
