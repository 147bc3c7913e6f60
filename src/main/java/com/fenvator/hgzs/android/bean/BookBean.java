/*
 * Holds one book as the replies deliver it: id, a number, name, cover image link, tags and
 * summary. It appears inside BagComplexBean and AiBookResponse, and its tags are TagBean objects
 * holding only a name.
 */
package com.fenvator.hgzs.android.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * 书籍对象
 */
public class BookBean {

    private Long id;

    private Integer number;

    private String name;

    /**
     * fastjson maps the snake_case reply key img_url onto this camelCase field, both when reading
     * and when writing.
     */
    @JSONField(name = "img_url")
    private String imgUrl;

    private List<TagBean> tags;

    private String summary;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
