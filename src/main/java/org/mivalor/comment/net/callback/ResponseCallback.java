package org.mivalor.comment.net.callback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 请求结果回调，在主线程调用；失败时也回调，bean.isSucess() 为 false
 */
public interface ResponseCallback<T extends Wf_BaseBean> {
    void onResponse(T bean);
}
