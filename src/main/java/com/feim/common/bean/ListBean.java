package com.feim.common.bean;

import java.util.List;

/**
 * One page of a list reply: the items and the number of pages.
 */
public class ListBean<T> {
    private int allPage;
    private List<T> infos;

    public int getAllPage() {
        return allPage;
    }

    public List<T> getInfos() {
        return infos;
    }
}
