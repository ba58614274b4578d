/*
 * Carries one news detail record and builds the request URL that fetches such a record by its id.
 */
package com.garreno.android.data.info;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 资讯（公告）详情：编号、标题、内容、日期、作者、彩种
 */
public class InfoDetailBean extends BaseBean {
	/**
	 * These fields hold key names rather than data, and they are non-static, so reading them needs
	 * an instance.
	 */
	public String TID = "tid";
	public String TITLE = "title";
	public String CONTENT = "content";
	public String DATE = "date";
	public String AUTHOR = "author";
	public String GAMEID = "gameId";

	private String tid;
	private String title;
	private String content;
	private String date;
	private String author;
	private String gameId;

	/**
	 * 资讯详情请求地址
	 */
	public static String getNewsConInfo(String tid) {
		// The URL is the open base, the detail path, the id parameter name and the tid, joined in
		// that order; tid is appended as given, and a null tid appends the text "null".
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AppConfig.openBaseUrl);
		sBuffer.append(AppConfig.newsDetailPath);
		sBuffer.append(AppConfig.tidParam);
		sBuffer.append(tid);
		// The joined string goes through AppUtils.buildRequestUrl with AppConfig.zeroValue, and
		// that result is returned as is.
		return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
	}

	/**
	 * tid, date, author and gameId have setters only in this class.
	 */
	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
