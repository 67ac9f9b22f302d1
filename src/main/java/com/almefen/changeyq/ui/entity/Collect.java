/*
 * Plain data holder for a saved item with an id, an int type, a name, a yuyinbao string and an
 * Integer path. It is filled through the all-fields constructor, or through the no-argument
 * constructor plus setters.
 */
package com.almefen.changeyq.ui.entity;

public class Collect {
    private Long id;
    private int type;
    private String name;
    private String yuyinbao;
    /**
     * path is an Integer, not an int, so it can be null; the no-argument constructor leaves it and
     * id null and type 0.
     */
    private Integer path;
    public Collect(Long id, int type, String name, String yuyinbao, Integer path) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.yuyinbao = yuyinbao;
        this.path = path;
    }

    public Collect() {
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public int getType() {
        return type;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getId() {
        return id;
    }
    public String getYuyinbao() {
        return yuyinbao;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setYuyinbao(String yuyinbao) {
        this.yuyinbao = yuyinbao;
    }
    public Integer getPath() {
        return path;
    }
    public void setPath(Integer path) {
        this.path = path;
    }
}
