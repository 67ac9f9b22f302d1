/*
 * Response shape with an int error_code and a flat list of Result entries, each holding updatetime
 * and content; unlike Joke, entries sit directly in result.
 */
package com.almefen.changeyq.ui.entity;

import java.util.List;

public class RandomJoke  {

    private int error_code;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }

    public static class Result {

        private String updatetime;
        private String content;

        public String getUpdatetime() {
            return updatetime;
        }

        public String getContent() {
            return content;
        }
    }
}
