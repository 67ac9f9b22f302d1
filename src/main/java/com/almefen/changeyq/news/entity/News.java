package com.almefen.changeyq.news.entity;

import java.util.List;

/**
 * One channel's news as the API sends it; filled by Gson, so it has no setters.
 */
public class News {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String title;
            private String date;
            private String author_name;

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getAuthor_name() {
                return author_name;
            }
        }
    }
}
