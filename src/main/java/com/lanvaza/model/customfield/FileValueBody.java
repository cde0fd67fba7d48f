/*
 * Body carrying a list of Work items as its single value, given at construction and replaceable
 * later through setValue.
 */
package com.lanvaza.model.customfield;

import com.lanvaza.model.Work;

import java.util.List;

/**
 * 文件字段数据的更新body
 */
public class FileValueBody {
    private List<Work> value;

    public FileValueBody(List<Work> value) {
        this.value = value;

    }

    public List<Work> getValue() {
        return value;
    }

    public void setValue(List<Work> value) {
        this.value = value;
    }
}
