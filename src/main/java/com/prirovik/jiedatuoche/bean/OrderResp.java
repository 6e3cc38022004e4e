package com.prirovik.jiedatuoche.bean;

import java.util.List;

/**
 * Pairs a list of OrderBean items with an allPage count. When unset, allPage reads 0 and infos is
 * null, so paging code must handle both.
 */
public class OrderResp {
    private int allPage;
    private List<OrderBean> infos;

    public List<OrderBean> getInfos() {
        return infos;
    }

    public void setInfos(List<OrderBean> infos) {
        this.infos = infos;
    }

    public int getAllPage() {
        return allPage;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }
}
