/*
 * Response shape with a result wrapper and an int error_code. result carries updatetime, content
 * and a list of Data entries, each with its own content and updatetime. There are only getters,
 * and no setter or constructor here writes the fields.
 */
package com.almefen.changeyq.ui.entity;

import java.util.List;

public class Joke {

    private ResultBean result;
    private int error_code;

    public ResultBean getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }

    public static class ResultBean {

        private String updatetime;
        private String content;
        private List<Data> data;

        public String getUpdatetime() {
            return updatetime;
        }

        public String getContent() {
            return content;
        }

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String content;
            private String updatetime;

            public String getContent() {
                return content;
            }

            public String getUpdatetime() {
                return updatetime;
            }
        }
    }
}
