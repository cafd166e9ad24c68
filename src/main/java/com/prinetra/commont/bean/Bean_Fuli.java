/*
 * Bundles a Bean_FeedBack, a Bean_TaskEx and a Bean_Person into one object so they travel
 * together. Each reference starts null, and each setter stores the given object itself, not a
 * copy.
 */
package com.prinetra.commont.bean;

public class Bean_Fuli extends Base_Bean {
    public Bean_FeedBack feedback;
    public Bean_TaskEx fuli;

    public Bean_FeedBack getFeedback() {
        return feedback;
    }

    public void setFeedback(Bean_FeedBack feedback) {
        this.feedback = feedback;
    }

    public Bean_TaskEx getFuli() {
        return fuli;
    }

    public void setFuli(Bean_TaskEx fuli) {
        this.fuli = fuli;
    }

    public Bean_Person getPerson() {
        return person;
    }

    public void setPerson(Bean_Person person) {
        this.person = person;
    }

    public Bean_Person person;
}
