/*
 * Getter-only. content is a list of strings and is null when the JSON entry lacks it.
 */
package com.cc.home.entry;

import java.util.List;

/**
 * 新人指南 (assets/newPeoples.json): [{"name":..., "content":[...]}]
 */
public class NewGuideBean {
    private String name;
    private List<String> content;

    public String getName() {
        return name;
    }

    public List<String> getContent() {
        return content;
    }
}
