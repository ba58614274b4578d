/*
 * Holds an upgrade check response, including a nested ConfigBean with version and update fields,
 * and builds the URL for that check.
 */
package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 检查更新.
 */
public class UpgradeBean extends BaseBean {

    public String rp; // 返回码

    public ConfigBean upgrated;
    public String clientBrTime;
    public String isClientBr;
    public String nowTime;

    /**
     * 检查更新路径
     *
     * @return
     */
    public static String getUpgradeURL() {
        String upgradeURL = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        // Uses the same boot config path as BootConfigBean.getBootConfigURL, but appends no
        // old-version or extra parameters and passes request type 3.
        buffer.append(AppConfig.BOOT_CONFIG_PATH);
        upgradeURL = buffer.toString();
        return AppUtils.buildRequestUrl(upgradeURL, 3);
    }


    /**
     * Rsa and ConfigBean are inner, non-static classes, so each instance needs an enclosing
     * UpgradeBean.
     */
    public class Rsa extends BaseBean {
        public String isrsa;
        public String key;
        public String appType;
    }


    public class ConfigBean extends BaseBean {

        public String clientType; // 客户端唯一编号

        public String curVersion; // 当前版本

        public String isUpdate; // 是否更新标识

        public String updateUrl; // 升级地址

        public String oldVersion; // 旧版本
        public String id;
        public String feature;

    }
}
