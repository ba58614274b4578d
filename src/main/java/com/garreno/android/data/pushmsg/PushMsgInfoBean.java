/*
 * Holds the details of a single push message: title, content, short content and time. The public
 * fields give the key for each value. Two static getMsgConInfo overloads build the URL that
 * fetches a message's content, one from four identifiers and one from pushId alone.
 */
package com.garreno.android.data.pushmsg;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 消息具体内容的信息
 * 
 */
public class PushMsgInfoBean extends BaseBean {

	/**
	 * 接口标识
	 */
	public String TITLE = "title";
	/**
	 * The content value arrives under the key "pushMsg", not "content".
	 */
	public String CONTENT = "pushMsg";
	public String TIME = "time";
	public String SHORTCONTENT = "shortContent";

	private String title;// 主题
	private String content;// 内容
	private String shortContent;//道具消息的简短提示内容
	private String time;// 时间

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
	
	public void setShortContent(String shortContent) {
		this.shortContent = shortContent;
	}

	public String getShortContent() {
		return shortContent;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	/*
	 * 获取消息主要内容的链接地址 msgId:消息编号 pushId:消息来源编号 pushType:消息来自类型
	 * resType:消息来自标示
	 */

	public static String getMsgConInfo(String mgsId, String pushId,
			String pushType, String resType) {
		// Appends readMsgPath, then msgIdParam plus mgsId, pushIdParam plus pushId, pushTypeParam
		// plus pushType and resTypeParam plus resType, in that order. A null argument is appended
		// as the text "null".
		StringBuffer url = new StringBuffer();
		url.append(AppConfig.openBaseUrl).append(AppConfig.readMsgPath).append(
				AppConfig.msgIdParam).append(mgsId).append(
				AppConfig.pushIdParam).append(pushId).append(
				AppConfig.pushTypeParam).append(pushType).append(
				AppConfig.resTypeParam).append(resType);
		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

	/**
	 * Uses iphonePushQueryPath with only the push id, instead of the readMsgPath used by the
	 * four-argument overload.
	 */
	public static String getMsgConInfo(String pushId) {
		StringBuffer url = new StringBuffer();
		url.append(AppConfig.openBaseUrl).append(AppConfig.iphonePushQueryPath)
				.append(AppConfig.pushIdParam).append(pushId);
		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

}
