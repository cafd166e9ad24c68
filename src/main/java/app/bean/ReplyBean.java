/*
 * Extends Base_Bean with one Bean_Reply field, readable and writable directly or through the
 * getter and setter.
 */
package app.bean;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Reply;

public class ReplyBean extends Base_Bean {
    public Bean_Reply reply;

    public Bean_Reply getReply() {
        return reply;
    }

    public void setReply(Bean_Reply reply) {
        this.reply = reply;
    }
}
