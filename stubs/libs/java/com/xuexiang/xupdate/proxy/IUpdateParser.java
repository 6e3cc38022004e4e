// Stand-in for XUpdate's IUpdateParser (com.xuexiang.xupdate.proxy).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Turns the body of the update URL into an UpdateEntity. */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
