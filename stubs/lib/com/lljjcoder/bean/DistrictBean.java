// Stand-in for citypicker (com.lljjcoder.bean.DistrictBean): a district (id is the numeric region code).
package com.lljjcoder.bean;

public class DistrictBean {
    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
