/*
 * Maps a tab view id to a new fragment for that tab. It tries the my-comment ids first and the
 * protect-ticket ids second. An id that matches neither set gives null.
 */
package app.account;

import android.support.v4.app.Fragment;

import app.ui.profile.MyReplyFragment;
import app.ui.profile.MyReviewFragment;
import app.ui.profile.ProtectGetRecordFragment;
import app.ui.profile.VoteRecordFragment;

import app.resource.ViewIds;

public class FragmentFactory {
    /** The child page for a tab id of either the my-comment or the protect-ticket page. */
    public static Fragment create(int type) {
        // Each helper returns null for ids it doesn't know, which is what lets create fall through
        // to the protect-ticket lookup.
        Fragment fragment = createMyCommentFragment(type);
        return fragment != null ? fragment : createProtectFragment(type);
    }
    public static Fragment createMyCommentFragment(int type) {
        Fragment fragment = null;
        if(type == ViewIds.my_comment_rg_comment)  fragment = new MyReviewFragment();
        else if(type == ViewIds.my_comment_rg_reply) fragment = new MyReplyFragment();
        return fragment;
    }
    public static Fragment createProtectFragment(int type) {
        Fragment fragment = null;
        if(type == ViewIds.personal_protect_ticket_set)  fragment = new VoteRecordFragment();
        else if(type == ViewIds.personal_protect_ticket_get) fragment = new ProtectGetRecordFragment();
        return fragment;
    }
}
