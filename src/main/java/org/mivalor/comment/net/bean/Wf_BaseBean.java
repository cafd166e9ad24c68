/*
 * A plain mutable holder for request and response state: identifiers, a result code, page size,
 * text results and a success flag. Each field is public and also has a getter and setter, and
 * toString prints all nine instance fields. No method checks or links the fields, so callers must
 * keep them consistent themselves.
 */
package org.mivalor.comment.net.bean;

public class Wf_BaseBean    {

    /**
     * Equals Integer.MAX_VALUE, the same value wf_code starts with, so a new bean reports this
     * code until wf_code is set.
     */
    public static final int CODE_TIME_OUT=Integer.MAX_VALUE;
    public int wf_type;
    /**
     * Starts at the CODE_TIME_OUT value, so any other code means a caller has set it.
     */
    public int wf_code=Integer.MAX_VALUE;
    /**
     * Defaults to 1 rather than 0.
     */
    public int wf_pagesize=1;//分页请求
    public int wf_request_id=0;
    public String wf_message;
    public String wf_result;
    /**
     * Starts false, so success must be set explicitly through setSucess or the field.
     */
    public  boolean isSucess=false;
    public String message;
    public String android;


    public String getAndroid() {
        return android;
    }

    public String getMessage() {
        return message;
    }

    public int getWf_code() {
        return wf_code;
    }

    public String getWf_message() {
        return wf_message;
    }

    public int getWf_pagesize() {
        return wf_pagesize;
    }

    public int getWf_request_id() {
        return wf_request_id;
    }

    public String getWf_result() {
        return wf_result;
    }

    public int getWf_type() {
        return wf_type;
    }

    public boolean isSucess() {
        return isSucess;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The parameter name differs from the field, so the plain assignment writes the field without
     * needing this.
     */
    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    public void setWf_code(int wf_code) {
        this.wf_code = wf_code;
    }

    public void setWf_message(String wf_message) {
        this.wf_message = wf_message;
    }

    public void setWf_pagesize(int wf_pagesize) {
        this.wf_pagesize = wf_pagesize;
    }

    public void setWf_request_id(int wf_request_id) {
        this.wf_request_id = wf_request_id;
    }

    public void setWf_result(String wf_result) {
        this.wf_result = wf_result;
    }

    public void setWf_type(int wf_type) {
        this.wf_type = wf_type;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as null when unset; numeric and
        // boolean fields are printed bare.
        return "Wf_BaseBean{" +
                "wf_type=" + wf_type +
                ", wf_code=" + wf_code +
                ", wf_pagesize=" + wf_pagesize +
                ", wf_request_id=" + wf_request_id +
                ", wf_message='" + wf_message + '\'' +
                ", wf_result='" + wf_result + '\'' +
                ", isSucess=" + isSucess +
                ", message='" + message + '\'' +
                ", android='" + android + '\'' +
                '}';
    }
}
