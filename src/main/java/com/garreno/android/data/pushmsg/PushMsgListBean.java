/*
 * Holds a list of push messages. The public String fields name the keys to parse; PUSH ("item")
 * marks each entry. Each entry becomes a PushMsgItem appended to pushMsgList. Two static methods
 * build the URLs for the list query and for one message's content; both use iphonePushQueryPath.
 */
package com.garreno.android.data.pushmsg;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 消息的列表
 * 
 */
public class PushMsgListBean extends BaseBean {
	//接口标识
	public String TITLE="title";
	public String Content="pushMsg";
	public String PushId="pushId";
	/**
	 * The message id is read from the key "newsId", not "msgId".
	 */
	public String MsgId="newsId";
	public String PUSH="item";
	public String GameMsgID="gameMsgId";
	public String creatTime="tiem";
	public String Pushtype="pushType";
	public String restype="resType";
	public String PlanNo="planNo";
	public String OrderNo="orderNo";
	/**
	 * Starts empty, never null; entries keep the order in which setPushMsgList was called.
	 */
	private Vector<PushMsgItem> pushMsgList=new Vector<PushMsgItem>();
	/**
	 * Appends one item per call rather than replacing the list; a duplicate or null item is stored
	 * as given.
	 */
	public void setPushMsgList(PushMsgItem pushMsg)
	{
		pushMsgList.add(pushMsg);
	}
	public Vector<PushMsgItem> getPushMsgList()
	{
		return pushMsgList;
	}
	public class PushMsgItem
	{
		private String title;//消息主题
		private String content;//消息具体内容
		private String pushId;//消息来源编号
		private String msgId;//消息条目编号
		private String gameMsgId;//手机消息编号
		private String createTime;//消息创建时间
		private String pushType;
		private String resType;
		private String planNo;
		private String orderNo;
		
		public String getTitle()
		{
			return title;
		}
		public void setTitle(String title)
		{
			this.title=title;
		}
		public String getContent()
		{
			return content;
		}
		public void setContent(String content)
		{
			this.content=content;
		}
		
		public void setPushId(String pushId)
		{
			this.pushId=pushId;
		}
		
		public String getMsgId()
		{
			return msgId;
		}
		public void setMsgId(String msgId)
		{
			this.msgId=msgId;
		}
		public String getGameMsgId()
		{
			return gameMsgId;
		}
		public void setGameMsgId(String gameMsgId)
		{
			this.gameMsgId=gameMsgId;
		}
		public String getPushType()
		{
			return this.pushType;
		}
		public void setCreateTime(String createTime)
		{
			this.createTime=createTime;
		}
		public String getResType()
		{
			return this.resType;
		}
		public void setPushType(String pushType)
		{
			this.pushType=pushType;
		}
		public String getPlanNo()
		{
			return this.planNo;
		}
		public void setResType(String resType)
		{
			this.resType=resType;
		}
		public String getOrderNo()
		{
			return this.orderNo;
		}
		public void setPlanNo(String planNo)
		{
			this.planNo=planNo;
		}
		public void setOrderNo(String orderNo)
		{
			this.orderNo=orderNo;
		}
		
		
			
		
	}
	
	
	/*获取消息列表的链接地址
	 */
	public static String getPushMsgListURL(String imei,int status )
	{
		// Appends imeiParam plus imei, then typeParam with the fixed value "1203", then "&status="
		// plus status as decimal text. For example, imei "X" with status 0 ends in imeiParam + "X"
		// + typeParam + "1203&status=0".
		StringBuffer url=new StringBuffer();
		url.append(AppConfig.openBaseUrl).
		    append(AppConfig.iphonePushQueryPath).
		    append(AppConfig.imeiParam).
		    append(imei).
		    append(AppConfig.typeParam).
		    append("1203").
		    append("&status=").append(status);
		    
		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}
	
	public static String getPushMsgcontentURL(String pushId)
	{
		StringBuffer url=new StringBuffer();
		// The pushId key is written here as the literal "&pushId=", not through
		// AppConfig.pushIdParam as the PushMsgInfoBean builder does.
		url.append(AppConfig.openBaseUrl).
		    append(AppConfig.iphonePushQueryPath).
		    append("&pushId=").append(pushId);
		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}
	


}
