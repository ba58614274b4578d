/*
 * Holds a show flag, a URL and a nested bean of this type.
 */
package com.garreno.android.data.info;

import com.velteren.basedata.BaseBean;

public class XlrInfoBean extends BaseBean {

    // 是否显示图标标识
    public String isShow;

    // 链接信息
    public XlrInfoBean redact;

    // 网址
    public String url;
}
