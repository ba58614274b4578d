package com.garreno.android.data.user;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * Holds the account data returned at login. Several setters split a caret-joined string into
 * separate fields. Most setters trim, so passing null throws NullPointerException.
 */
public class LoginBean extends BaseBean {
    private String memberInfo; //会员信息
    private String walletInfo; //钱包信息
    private String ylPayInfo; //银联充值账户信息
    private String withdraw; //取款信息
    /**
     * Starts as an empty string, so getSessionId returns "" before any session is set.
     */
    private String sessionId = ""; //session ID
    private String yl; // 邮箱
    private String account; //用户名
    private String name; //真实姓名
    private String certNo; //身份证号
    private String mobile; //绑定的手机号
    private String yuE; //可用余额
    private String dongjieYuE; //冻结余额
    private String lishiXF; //历史消费
    private String khBank; //开户银行名称
    private String istoptips; // 是否有通知
    private String khBankNo; //开户银行卡号
    private String khBankId; //开户银行编号
    private String skBank; //收款银行名称
    private String skBankNO; //收款银行卡号
    private String historyGift; //历史赠送金额
    private String historyPrize; //历史派奖金额
    private String ableGiftBalance; //可用赠送金额
    private String yidong; //中国移动手机号
    private String liantong; //中国联通手机号
    private String dianxin; //中国电信手机号
    private String ylfl; //银联返利银行卡号
    private String alipay; //支付宝
    private String bindBankInfo; //绑定银行卡信息
    private String ablePoint; //可用积分
    private String heapPoint; //积分池总额
    /**
     * Key names for reading each value. Some differ from the field names: ABLEBalance is "balance"
     * and BANK is "ylfl".
     */
    public String MEMBER = "memberInfo";
    public String WALLET = "walletInfo";
    public String YLPAY = "ylPayInfo";
    public String WITHDRAW = "withdraw";
    public String SESSIONID = "sessionId";
    public String ABLEBalance = "balance";
    public String ABLEGiftBalance = "giftBalance";
    public String FREEZEGiftBalance = "freezeAmount";
    public String HISTORYConsumption = "historyConsumption";
    public String HISTORYGift = "historyGift";
    public String HISTORYPrize = "historyPrize";
    public String ACCOUNT = "account";
    public String NAME = "name";
    public String ABLEPOINT = "ablePoint";
    public String HEAPPOINT = "heapPoint";
    public String BINDBANKINFO = "bindBankInfo";
    public String PHONE = "phone";
    public String CERTNO = "certNo";
    public String BankId = "bankId";
    public String BankName = "bankName";
    public String BankCardNo = "bankCardNo";
    public String YL = "yl";
    public String YIDONG = "yidong";
    public String LIANTONG = "liantong";
    public String DIANXIN = "dianxin";
    public String BANK = "ylfl";
    public String APIPAY = "alipay";
    public String istips = "isTips";
    public String VipTreeLevel = "viptreelevel";
    public String VipTreeFruitNum = "viptreefruitnum";
    private String vipTreeFruitNum; //用户可用的水果数目
    private String vipTreeLevel; //树的等级
    /**
     * Empty and "0" are the defaults until the server supplies values.
     */
    private String isBindPhone = "";
    private String degreeCode = "0"; //竞猜等级

    public String getVipTreeFruitNum() {
        return vipTreeFruitNum;
    }

    public void setVipTreeFruitNum(String vipTreeFruitNum) {
        this.vipTreeFruitNum = vipTreeFruitNum;
    }

    public String getVipTreeLevel() {
        return vipTreeLevel;
    }

    public void setVipTreeLevel(String vipTreeLevel) {
        this.vipTreeLevel = vipTreeLevel;
    }

    public String getIstoptips() {
        return istoptips;
    }

    public void setIstoptips(String istoptips) {
        this.istoptips = istoptips;
    }

    public String getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(String isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getDegreeCode() {
        return degreeCode;
    }

    public void setDegreeCode(String degreeCode) {
        this.degreeCode = degreeCode;
    }

    /**
     * @param memberInfo the memberInfo to set
     */
    public void setMemberInfo(String memberInfo) {
        // trim() runs first. Null throws NullPointerException, and outer spaces never reach the
        // split.
        this.memberInfo = memberInfo.trim();
        // split takes a regex, and ^ is an anchor there, so it is escaped. Trailing empty fields
        // are dropped: "a^b^c^" gives three parts.
        String[] array = this.memberInfo.split("\\^");

        // Needs at least account, name and mobile. With fewer parts only memberInfo is stored and
        // the other fields keep their old values. For "a^b^c^d", certNo becomes "d".
        if (array.length > 2) {
            this.setAccount(array[0]);
            this.setName(array[1]);
            this.setMobile(array[2]);
            // the certificate number may be absent
            if (array.length > 3) {
                this.setCertNo(array[3]);
            }
        }
    }

    /**
     * @return the memberInfo
     */
    public String getMemberInfo() {
        return memberInfo;
    }

    /**
     * @param walletInfo the walletInfo to set
     */
    public void setWalletInfo(String walletInfo) {
        // Same rules as setMemberInfo: null throws, and the string is trimmed before splitting.
        this.walletInfo = walletInfo.trim();
        String[] array = this.walletInfo.split("\\^");

        // Three parts fill available balance, frozen balance and historical spend, in that order.
        // Fewer parts leave all three unchanged.
        if (array.length > 2) {
            this.setYuE(array[0]);
            this.setDongjieYuE(array[1]);
            this.setLishiXF(array[2]);
        }
    }

    /**
     * @return the walletInfo
     */
    public String getWalletInfo() {
        return walletInfo;
    }

    /**
     * @param ylPayInfo the ylPayInfo to set
     */
    public void setYlPayInfo(String ylPayInfo) {
        this.ylPayInfo = ylPayInfo.trim();
        String[] array = this.ylPayInfo.split("\\^");

        // Two parts fill the bank name and card number. khBankId is never filled from this string.
        if (array.length > 1) {
            this.setKhBank(array[0]);
            this.setKhBankNo(array[1]);
        }
    }

    /**
     * @return the ylPayInfo
     */
    public String getYlPayInfo() {
        return ylPayInfo;
    }

    /**
     * @param withdraw the withdraw to set
     */
    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw.trim();
        String[] array = this.withdraw.split("\\^");

        // Two parts fill the receiving bank name and card number. A single part leaves both
        // unchanged.
        if (array.length > 1) {
            this.setSkBank(array[0]);
            this.setSkBankNo(array[1]);
        }
    }

    /**
     * @return the withdraw
     */
    public String getWithdraw() {
        return withdraw;
    }

    /**
     * @param sessionId the sessionId to set
     */
    public void setSessionId(String sessionId) {
        // Trims, so null throws NullPointerException even though the field starts as "".
        this.sessionId = sessionId.trim();
    }

    /**
     * @return the sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @param yl the yl to set
     */
    public void setYl(String yl) {
        this.yl = yl.trim();
    }

    /**
     * @return the yl
     */
    public String getYl() {
        return yl;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(String account) {
        this.account = account.trim();
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name.trim();
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param certNo the certNo to set
     */
    public void setCertNo(String certNo) {
        this.certNo = certNo.trim();
    }

    /**
     * @return the certNo
     */
    public String getCertNo() {
        return certNo;
    }

    /**
     * @param mobile the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile.trim();
    }

    /**
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param yuE the yuE to set
     */
    public void setYuE(String yuE) {
        this.yuE = yuE.trim();
    }

    /**
     * @return the yuE
     */
    public String getYuE() {
        return yuE;
    }

    /**
     * @param dongjieYuE the dongjieYuE to set
     */
    public void setDongjieYuE(String dongjieYuE) {
        this.dongjieYuE = dongjieYuE.trim();
    }

    /**
     * @return the dongjieYuE
     */
    public String getDongjieYuE() {
        return dongjieYuE;
    }

    /**
     * @param lishiXF the lishiXF to set
     */
    public void setLishiXF(String lishiXF) {
        this.lishiXF = lishiXF.trim();
    }

    /**
     * @return the lishiXF
     */
    public String getLishiXF() {
        return lishiXF;
    }

    /**
     * @param khBank the khBank to set
     */
    public void setKhBank(String khBank) {
        this.khBank = khBank.trim();
    }

    /**
     * @return the khBank
     */
    public String getKhBank() {
        return khBank;
    }

    /**
     * @param khBankNo the khBankNo to set
     */
    public void setKhBankNo(String khBankNo) {
        this.khBankNo = khBankNo.trim();
    }

    /**
     * @return the khBankNo
     */
    public String getKhBankNo() {
        return khBankNo;
    }

    /**
     * @param khBankId the khBankId to set
     */
    public void setKhBankId(String khBankId) {
        this.khBankId = khBankId.trim();
    }

    /**
     * @return the khBankId
     */
    public String getKhBankId() {
        return khBankId;
    }

    /**
     * @param skBank the skBank to set
     */
    public void setSkBank(String skBank) {
        this.skBank = skBank.trim();
    }

    /**
     * @return the skBank
     */
    public String getSkBank() {
        return skBank;
    }

    /**
     * @param skBankNO the skBankNO to set
     */
    public void setSkBankNo(String skBankNO) {
        this.skBankNO = skBankNO.trim();
    }

    /**
     * @return the skBankNO
     */
    public String getSkBankNo() {
        return skBankNO;
    }

    /**
     * @param historyGift the historyGift to set
     */
    public void setHistoryGift(String historyGift) {
        this.historyGift = historyGift.trim();
    }

    /**
     * @return the historyGift
     */
    public String getHistoryGift() {
        return historyGift;
    }

    /**
     * @param historyPrize the historyPrize to set
     */
    public void setHistoryPrize(String historyPrize) {
        this.historyPrize = historyPrize.trim();
    }

    /**
     * @return the historyPrize
     */
    public String getHistoryPrize() {
        return historyPrize;
    }

    /**
     * @param ableGiftBalance the ableGiftBalance to set
     */
    public void setAbleGiftBalance(String ableGiftBalance) {
        this.ableGiftBalance = ableGiftBalance.trim();
    }

    /**
     * @return the ableGiftBalance
     */
    public String getAbleGiftBalance() {
        return ableGiftBalance;
    }

    public String getYidong() {
        return yidong;
    }

    /**
     * Unlike the setters above, these store the value as given: no trim, and null is accepted.
     */
    public void setYidong(String yidong) {
        this.yidong = yidong;
    }

    public String getLiantong() {
        return liantong;
    }

    public void setLiantong(String liantong) {
        this.liantong = liantong;
    }

    public String getDianxin() {
        return dianxin;
    }

    public void setDianxin(String dianxin) {
        this.dianxin = dianxin;
    }

    public String getYlfl() {
        return ylfl;
    }

    public void setYlfl(String ylfl) {
        this.ylfl = ylfl;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getBindBankInfo() {
        return bindBankInfo;
    }

    public void setBindBankInfo(String bindBankInfo) {
        this.bindBankInfo = bindBankInfo;
    }

    public String getAblePoint() {
        return ablePoint;
    }

    public void setAblePoint(String ablePoint) {
        this.ablePoint = ablePoint;
    }

    public String getHeapPoint() {
        return heapPoint;
    }

    public void setHeapPoint(String heapPoint) {
        this.heapPoint = heapPoint;
    }

    /**
     * Unlike the other URLs in this class, this one is returned without trimOrDefault.
     */
    public static String getLoginURL() {
        return AppConfig.openBaseUrl + AppConfig.loginPath;
    }

    /**
     * @param userName 用户名
     * @param sid      标识符
     */
    public static String getLogoutURL(String userName, String sid) {
        // userName and sid are appended as given.
        return AppUtils.buildRequestUrl(AppConfig.openBaseUrl
                        + AppConfig.signOutPath + AppConfig.accountParam + userName
                        + AppConfig.sidParam + sid,
                AppConfig.zeroValue);
    }

    public static String getRefreshURL() {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.openBaseUrl)
                        .append(AppConfig.accountPath).toString(),
                AppConfig.zeroValue);
    }


}
