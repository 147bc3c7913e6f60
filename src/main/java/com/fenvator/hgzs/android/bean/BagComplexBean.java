/*
 * Pairs one bag with the books it holds; MallHomeResponse receives a list of these under its bags
 * key, and the nested Bag carries only the bag's id and name.
 */
package com.fenvator.hgzs.android.bean;

import java.util.List;

/**
 * 书袋及其书籍
 */
public class BagComplexBean {

    private Bag bag;

    /**
     * Stays null until setBooks is called or a parser fills it, so check it before iterating.
     */
    private List<BookBean> books;

    public Bag getBag() {
        return bag;
    }

    public void setBag(Bag bag) {
        this.bag = bag;
    }

    public List<BookBean> getBooks() {
        return books;
    }

    public void setBooks(List<BookBean> books) {
        this.books = books;
    }

    /**
     * 书袋
     */
    public static class Bag {

        private Long id;

        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
