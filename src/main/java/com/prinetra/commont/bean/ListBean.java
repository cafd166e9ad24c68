/*
 * Defines typed response holders: each nested class extends Base_Bean and adds one public field
 * named result, holding either a single payload object or a List of them. A caller picks the
 * nested class that matches the payload shape it expects. Whatever fills result, whether by direct
 * field access or the setter, is read back unchanged through getResult. The classes share no
 * state. Every nested class is static, so it can be created without a ListBean instance.
 * adSwitchBean is the one plain holder that does not extend Base_Bean; it serves as the payload of
 * ADCodeBean.
 */
package com.prinetra.commont.bean;

import java.util.List;

//返回值 的 json 数组的对象，
public class ListBean {
    /**
     * List form of the book payload. Compare BookResult, which carries the same Bean_Book type as
     * a single object rather than a list.
     */
    public static class BookList extends Base_Bean {
        /**
         * Stays null until it is assigned. No accessor here checks for null, so callers must
         * handle a null list as well as an empty one.
         */
        public List<Bean_Book> result;

        public List<Bean_Book> getResult() {
            return result;
        }

        /**
         * Stores the caller's list reference as is. Later changes made through either reference
         * are visible through getResult.
         */
        public void setResult(List<Bean_Book> book) {
            this.result = book;
        }
    }

    /**
     * Single-object counterpart of BookList. Pick this class when the result is one book rather
     * than an array.
     */
    public static class BookResult extends Base_Bean {
        public Bean_Book result;

        public Bean_Book getResult() {
            return result;
        }

        public void setResult(Bean_Book result) {
            this.result = result;
        }
    }

    /**
     * List of chapters. BookChapterRes below wraps a single chapter of the same type.
     */
    public static class BookChapteList extends Base_Bean {
        public List<Bean_Chapter> result;

        public List<Bean_Chapter> getResult() {
            return result;
        }

        public void setResult(List<Bean_Chapter> result) {
            this.result = result;
        }
    }

    /**
     * Holds one Bean_Chapter in result, as opposed to the list held by BookChapteList.
     */
    public static class BookChapterRes extends Base_Bean {
        public Bean_Chapter result;

        public Bean_Chapter getResult() {
            return result;
        }

        public void setResult(Bean_Chapter result) {
            this.result = result;
        }
    }

    /**
     * Wraps one BeanUserPoint. As in every other holder here, only result is added on top of
     * Base_Bean.
     */
    public static class UserPayUserpoint extends Base_Bean {
        public BeanUserPoint result;

        public BeanUserPoint getResult() {
            return result;
        }

        public void setResult(BeanUserPoint result) {
            this.result = result;
        }
    }

    /**
     * Holds a list of Bean_BookShopV1. BookTypeTab and GetSameBook carry the same element type as
     * a single object.
     */
    public static class BookShop extends Base_Bean {
        public List<Bean_BookShopV1> result;

        public List<Bean_BookShopV1> getResult() {
            return result;
        }

        public void setResult(List<Bean_BookShopV1> result) {
            this.result = result;
        }

        /**
         * Builds its text through string concatenation, so a null list prints as "BookShop
         * [result=null]". An empty ArrayList prints as "BookShop [result=[]]".
         */
        @Override
        public String toString() {
            return "BookShop [result=" + result + "]";
        }
    }

    /**
     * Single Bean_BookShopV1 payload, the same type that GetSameBook wraps.
     */
    public static class BookTypeTab extends Base_Bean {
        public Bean_BookShopV1 result;

        public Bean_BookShopV1 getResult() {
            return result;
        }

        public void setResult(Bean_BookShopV1 result) {
            this.result = result;
        }

        /**
         * With result null, this yields "BookTypeTab{result=null}". Otherwise the payload's own
         * toString output sits between the braces.
         */
        @Override
        public String toString() {
            return "BookTypeTab{" +
                    "result=" + result +
                    '}';
        }

    }

    /**
     * List of Bean_HomeList entries. DiscountTs wraps one Bean_HomeList instead of a list.
     */
    public static class BookHomeList extends Base_Bean {
        public List<Bean_HomeList> result;

        public List<Bean_HomeList> getResult() {
            return result;
        }

        public void setResult(List<Bean_HomeList> result) {
            this.result = result;
        }

    }

    /**
     * List of comments. CommentSingle wraps one Bean_Comment.
     */
    public static class BookCommentList extends Base_Bean {

        public List<Bean_Comment> result;

        public List<Bean_Comment> getResult() {
            return result;
        }

        public void setResult(List<Bean_Comment> result) {
            this.result = result;
        }

        /**
         * Inherits nothing from Base_Bean's text form; only the result list appears in the output.
         */
        @Override
        public String toString() {
            return "BookCommentList [result=" + result + "]";
        }

    }

    /**
     * List of Bean_Reply entries. Same pattern as BookCommentList, including the toString
     * override.
     */
    public static class CommentReplyList extends Base_Bean {

        public List<Bean_Reply> result;

        public List<Bean_Reply> getResult() {
            return result;
        }

        public void setResult(List<Bean_Reply> result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "CommentReplyList [result=" + result + "]";
        }

    }

    /**
     * List of Bean_HotKeys. No accessor here filters or sorts the list.
     */
    public static class HotKeysList extends Base_Bean {

        public List<Bean_HotKeys> result;

        public List<Bean_HotKeys> getResult() {
            return result;
        }

        public void setResult(List<Bean_HotKeys> result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "CommentReplyList [result=" + result + "]";
        }

    }

    /**
     * Single Bean_HomeList payload, the one-object variant of BookHomeList's element type.
     */
    public static class DiscountTs extends Base_Bean {

        public Bean_HomeList result;

        public Bean_HomeList getResult() {
            return result;
        }

        public void setResult(Bean_HomeList result) {
            this.result = result;
        }
    }


    /**
     * Wraps one BaoyueStatus. GetManageBaoyue uses a different payload type, Bean_ManageSub.
     */
    public static class User_Baoyue extends Base_Bean {
        public BaoyueStatus result;

        public BaoyueStatus getResult() {
            return result;
        }

        public void setResult(BaoyueStatus result) {
            this.result = result;
        }
    }


    /**
     * Single GetTodaySignInfo_Bean payload. SigningResult and SignRule wrap Bean_Sign and
     * Bean_SignRule separately.
     */
    public static class User_Sign extends Base_Bean {
        public GetTodaySignInfo_Bean result;

        public GetTodaySignInfo_Bean getResult() {
            return result;
        }

        public void setResult(GetTodaySignInfo_Bean result) {
            this.result = result;
        }
    }

    /**
     * Single Bean_MonthlyVip payload.
     */
    public static class User_Vip extends Base_Bean {
        public Bean_MonthlyVip result;

        public Bean_MonthlyVip getResult() {
            return result;
        }

        public void setResult(Bean_MonthlyVip result) {
            this.result = result;
        }
    }

    /**
     * List of Bean_MonthlyTicket entries.
     */
    public static class Protect_Get extends Base_Bean {
        public List<Bean_MonthlyTicket> result;

        public List<Bean_MonthlyTicket> getResult() {
            return result;
        }

        public void setResult(List<Bean_MonthlyTicket> result) {
            this.result = result;
        }
    }

    /**
     * Only holder with a second field: beside the result list, it carries a separate notice
     * string.
     */
    public static class GetVipPayItemList extends Base_Bean {
        public List<GetVipPayItemList_Bean> result;
        /**
         * Independent of result. Either one can be null while the other is set, and neither
         * accessor reads the other.
         */
        public String notice;

        public List<GetVipPayItemList_Bean> getResult() {
            return result;
        }

        public void setResult(List<GetVipPayItemList_Bean> result) {
            this.result = result;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }

    /**
     * List of Bean_GetVipMonthList entries.
     */
    public static class GetVipMonthList extends Base_Bean {
        public List<Bean_GetVipMonthList> result;

        public List<Bean_GetVipMonthList> getResult() {
            return result;
        }

        public void setResult(List<Bean_GetVipMonthList> result) {
            this.result = result;
        }
    }

    /**
     * List of GetConsumeLog_Bean records. GetChargeLog and GetGiveLog follow the same list pattern
     * with their own element types.
     */
    public static class GetConsumeLog extends Base_Bean {
        public List<GetConsumeLog_Bean> result;

        public List<GetConsumeLog_Bean> getResult() {
            return result;
        }

        public void setResult(List<GetConsumeLog_Bean> result) {
            this.result = result;
        }
    }

    /**
     * List of GetCharegeLog_Bean records. The class name and the element type name are spelled
     * differently, so search for both when renaming.
     */
    public static class GetChargeLog extends Base_Bean {
        public List<GetCharegeLog_Bean> result;

        public List<GetCharegeLog_Bean> getResult() {
            return result;
        }

        public void setResult(List<GetCharegeLog_Bean> result) {
            this.result = result;
        }
    }

    public static class GetGiveLog extends Base_Bean {
        public List<GetGiveLog_Bean> result;

        public List<GetGiveLog_Bean> getResult() {
            return result;
        }

        public void setResult(List<GetGiveLog_Bean> result) {
            this.result = result;
        }
    }

    /**
     * List of Bean_Shujiaggs entries.
     */
    public static class Shujiaggs extends Base_Bean {
        public List<Bean_Shujiaggs> result;

        public List<Bean_Shujiaggs> getResult() {
            return result;
        }

        public void setResult(List<Bean_Shujiaggs> result) {
            this.result = result;
        }
    }

    /**
     * Single Bean_GetYuepPaoTop50 payload. The trailing underscore in the class name keeps it
     * distinct from the payload type's name.
     */
    public static class GetYuepPaoTop50_ extends Base_Bean {
        public Bean_GetYuepPaoTop50 result;

        public Bean_GetYuepPaoTop50 getResult() {
            return result;
        }

        public void setResult(Bean_GetYuepPaoTop50 result) {
            this.result = result;
        }
    }

    public static class YearlyClient extends Base_Bean {
        public Bean_YearlyClient result;

        public Bean_YearlyClient getResult() {
            return result;
        }

        public void setResult(Bean_YearlyClient result) {
            this.result = result;
        }
    }

    /**
     * Single Bean_GiveMoney payload.
     */
    public static class GetPayClient extends Base_Bean {
        public Bean_GiveMoney result;

        public Bean_GiveMoney getResult() {
            return result;
        }

        public void setResult(Bean_GiveMoney result) {
            this.result = result;
        }
    }

    /**
     * List of Bean_Getuserstoretuijian. TuiJianClient wraps a single Bean_TuiJian instead.
     */
    public static class GetuserstoretuijianClient extends Base_Bean {
        public List<Bean_Getuserstoretuijian> result;

        public List<Bean_Getuserstoretuijian> getResult() {
            return result;
        }

        public void setResult(List<Bean_Getuserstoretuijian> result) {
            this.result = result;
        }
    }

    public static class TuiJianClient extends Base_Bean {
        public Bean_TuiJian result;

        public Bean_TuiJian getResult() {
            return result;
        }

        public void setResult(Bean_TuiJian result) {
            this.result = result;
        }
    }

    /**
     * Its payload type, adSwitchBean, is defined in this same file.
     */
    public static class ADCodeBean extends Base_Bean {
        public adSwitchBean result;

        public adSwitchBean getResult() {
            return result;
        }

        public void setResult(adSwitchBean result) {
            this.result = result;
        }
    }

    /**
     * Does not extend Base_Bean, so it carries only the two flags below and no inherited fields.
     */
    public static class adSwitchBean {

        /**
         * Boxed Boolean rather than boolean, so the value can be null as well as true or false.
         * Unboxing a null into a boolean throws NullPointerException.
         */
        public Boolean isadandroid;
        public Boolean isadios;

        public Boolean getIsadandroid() {
            return isadandroid;
        }

        public Boolean getIsadios() {
            return isadios;
        }

        public void setIsadandroid(Boolean isadandroid) {
            this.isadandroid = isadandroid;
        }

        public void setIsadios(Boolean isadios) {
            this.isadios = isadios;
        }
    }

    /**
     * Single Bean_GetActiverewardflag payload.
     */
    public static class GetActiverewardflagClient extends Base_Bean {
        public Bean_GetActiverewardflag result;

        public Bean_GetActiverewardflag getResult() {
            return result;
        }

        public void setResult(Bean_GetActiverewardflag result) {
            this.result = result;
        }
    }

    public static class GetReward extends Base_Bean {
        public Bean_Reward result;

        public Bean_Reward getResult() {
            return result;
        }

        public void setResult(Bean_Reward result) {
            this.result = result;
        }
    }

    public static class GetYsRule extends Base_Bean {
        public Bean_YsRule result;

        public Bean_YsRule getResult() {
            return result;
        }

        public void setResult(Bean_YsRule result) {
            this.result = result;
        }
    }

    public static class GetManageBaoyue extends Base_Bean {
        public Bean_ManageSub result;

        public Bean_ManageSub getResult() {
            return result;
        }

        public void setResult(Bean_ManageSub result) {
            this.result = result;
        }
    }

    /**
     * Single Bean_User_Bind payload.
     */
    public static class User_Bind extends Base_Bean {
        public Bean_User_Bind result;

        public Bean_User_Bind getResult() {
            return result;
        }

        public void setResult(Bean_User_Bind result) {
            this.result = result;
        }
    }

    /**
     * Single Bean_ChapterFee payload.
     */
    public static class GetChapterFee extends Base_Bean {
        public Bean_ChapterFee result;

        public Bean_ChapterFee getResult() {
            return result;
        }

        public void setResult(Bean_ChapterFee result) {
            this.result = result;
        }
    }
    /**
     * Single Bean_ReadTime payload.
     */
    public static class GetReadTime extends Base_Bean {
        public Bean_ReadTime result;

        public Bean_ReadTime getResult() {
            return result;
        }

        public void setResult(Bean_ReadTime result) {
            this.result = result;
        }
    }

    /**
     * List of Bean_Getuserorderlist entries.
     */
    public static class GetuserorderlistClient extends Base_Bean {
        public List<Bean_Getuserorderlist> result;

        public List<Bean_Getuserorderlist> getResult() {
            return result;
        }

        public void setResult(List<Bean_Getuserorderlist> result) {
            this.result = result;
        }
    }


    /**
     * Single Bean_GetFuliTask payload. GetFeedAndPerson wraps Bean_Fuli, a different type.
     */
    public static class GetTaskDay extends Base_Bean {
        public Bean_GetFuliTask result;

        public Bean_GetFuliTask getResult() {
            return result;
        }

        public void setResult(Bean_GetFuliTask result) {
            this.result = result;
        }
    }

    public static class SigningResult extends Base_Bean {
        public Bean_Sign result;

        public Bean_Sign getResult() {
            return result;
        }

        public void setResult(Bean_Sign result) {
            this.result = result;
        }
    }

    public static class SignRule extends Base_Bean {
        public Bean_SignRule result;

        public Bean_SignRule getResult() {
            return result;
        }

        public void setResult(Bean_SignRule result) {
            this.result = result;
        }
    }

    /**
     * Single Bean_ShareAward payload.
     */
    public static class GetShareAward extends Base_Bean {
        public Bean_ShareAward result;

        public Bean_ShareAward getResult() {
            return result;
        }

        public void setResult(Bean_ShareAward result) {
            this.result = result;
        }
    }

    public static class GetFeedAndPerson extends Base_Bean {
        public Bean_Fuli result;

        public Bean_Fuli getResult() {
            return result;
        }

        public void setResult(Bean_Fuli result) {
            this.result = result;
        }
    }

    /**
     * Single Bean_PersonalDesc payload. GetLogoutDesc and GetYinsiVersion follow the same
     * single-object pattern.
     */
    public static class GetPersonalDesc extends Base_Bean {
        public Bean_PersonalDesc result;

        public Bean_PersonalDesc getResult() {
            return result;
        }

        public void setResult(Bean_PersonalDesc result) {
            this.result = result;
        }
    }

    public static class GetLogoutDesc extends Base_Bean {
        public Bean_LogoutInfo result;

        public Bean_LogoutInfo getResult() {
            return result;
        }

        public void setResult(Bean_LogoutInfo result) {
            this.result = result;
        }
    }


    public static class GetYinsiVersion extends Base_Bean {
        public Bean_Yinsi result;

        public Bean_Yinsi getResult() {
            return result;
        }

        public void setResult(Bean_Yinsi result) {
            this.result = result;
        }
    }

    /**
     * Same payload type as BookTypeTab but without the toString override. Printing it falls back
     * to the inherited text form.
     */
    public static class GetSameBook extends Base_Bean {
        public Bean_BookShopV1 result;

        public Bean_BookShopV1 getResult() {
            return result;
        }

        public void setResult(Bean_BookShopV1 result) {
            this.result = result;
        }
    }


    /**
     * Single Bean_FenquanEx payload.
     */
    public static class GetFenquanEx extends Base_Bean {
        public Bean_FenquanEx result;

        public Bean_FenquanEx getResult() {
            return result;
        }

        public void setResult(Bean_FenquanEx result) {
            this.result = result;
        }
    }


    /**
     * One-comment variant of BookCommentList, with no toString override.
     */
    public static class CommentSingle extends Base_Bean {
        public Bean_Comment result;

        public Bean_Comment getResult() {
            return result;
        }

        public void setResult(Bean_Comment result) {
            this.result = result;
        }
    }

    /**
     * List of Bean_RedEnvelope entries.
     */
    public static class RedData extends Base_Bean {
        public List<Bean_RedEnvelope> result;

        public List<Bean_RedEnvelope> getResult() {
            return result;
        }

        public void setResult(List<Bean_RedEnvelope> result) {
            this.result = result;
        }
    }


    /**
     * Single Bean_ActionInfo payload, the last holder in the file. It follows the same field,
     * getter and setter pattern as the rest.
     */
    public static class GetActionStatus extends Base_Bean {
        public Bean_ActionInfo result;

        public Bean_ActionInfo getResult() {
            return result;
        }

        public void setResult(Bean_ActionInfo result) {
            this.result = result;
        }
    }


}
