/*
 * Holds settings for one HTTP call: method, URL, parameters, cache flag, result class and
 * callback. The callback is fixed at construction.
 */
package org.mivalor.comment.net.bean;

import org.mivalor.comment.net.RequestParams;

import org.mivalor.comment.net.callback.ResponseCallback;

/**
 * 用于设置参数
 */

public class Wf_ClientBean<T> {
    public static final int POST=1;
    public static final  int GET=2;

    /**
     * Defaults to GET, the value 2.
     */
    public int httptype=GET;
    public String url="";
    public RequestParams requestParams;

    public  boolean needCache=true;//缓存策略，默认读取缓存
    public Class<T> cls;//通用的类结构 类型
    public ResponseCallback linstener;

    public Wf_ClientBean(ResponseCallback linstener) {
        this.linstener = linstener;
    }

    public void commit(){

    }

}
