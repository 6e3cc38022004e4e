/*
 * Pairs a list of NoticeBean items with an allPage count. When unset, allPage reads 0 and infos is
 * null, so paging code must handle both.
 */
package com.prirovik.jiedatuoche.bean;

import java.util.List;

public class NoticeResp {
    private int allPage;
    private List<NoticeBean> infos;

    public List<NoticeBean> getInfos() {
        return infos;
    }

    public void setInfos(List<NoticeBean> infos) {
        this.infos = infos;
    }

    public int getAllPage() {
        return allPage;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }
}
