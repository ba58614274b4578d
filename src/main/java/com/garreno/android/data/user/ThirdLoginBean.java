/*
 * Holds the third-party accounts linked to a user and the Weibo login result, with static element
 * names for a parser to look up.
 */
package com.garreno.android.data.user;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

public class ThirdLoginBean extends BaseBean {
    public static String LIST = "list";
    public static String ITEM = "item";
    public static String ACCOUNT = "account";
    public static String THIRDID = "thirdId";
    public static String THIRDTYPE = "thirdType";
    public static String DESC = "desc";
    /**
     * Starts empty and is only appended to; the getter returns this live list.
     */
    private ArrayList<ThirdAccountBean> ThirdAccountList = new ArrayList<ThirdAccountBean>();
    /**
     * Null until setWeiboBean is called.
     */
    private WeiboBean weiboBean;

    public ArrayList<ThirdAccountBean> getThirdAccountList() {
        return ThirdAccountList;
    }

    public void addThirdAccountList(ThirdAccountBean thirdAccountBean) {
        ThirdAccountList.add(thirdAccountBean);
    }

    public WeiboBean getWeiboBean() {
        return weiboBean;
    }

    public void setWeiboBean(WeiboBean weiboBean) {
        this.weiboBean = weiboBean;
    }
}
