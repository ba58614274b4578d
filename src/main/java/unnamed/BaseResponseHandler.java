/*
 * Turns each Message into callbacks on this Handler's looper thread. handleMessage first calls
 * onStart. Then what 999 goes to onNetworkError, a non-null BaseBean in obj goes to onSuccess with
 * what as the tag, and a null obj goes to onServerError. Because the defaults forward onStart to
 * onRequestFinished and onSuccess to onResult, subclasses override whichever pair they need. Any
 * exception thrown by a callback is printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velteren.basedata.BaseBean;

public abstract class BaseResponseHandler extends Handler {
	public Context context;
	public BaseResponseHandler(Context context){
		this.context = context;
	}
	
	// 两套回调：onStart/onSuccess，或 onRequestFinished/onResult（子类任选一套覆盖）
	public void onStart() {
		onRequestFinished();
	}
	
	public void onSuccess(int tag,BaseBean src) {
		onResult(tag, src);
	}

	public void onRequestFinished() {
	}

	public void onResult(int event, BaseBean result) {
	}

	/** 丢弃尚未处理的消息 */
	public void release() {
		removeCallbacksAndMessages(null);
	}
	
	

	

	@Override
	public void handleMessage(Message msg) {
		try{
			onStart();
			switch(msg.what){
			case 999://网络错误
				onNetworkError();
				break;
			default:
				// A non-null obj that is not a BaseBean throws ClassCastException here, and the
				// catch below prints and drops it.
				BaseBean src = (BaseBean) msg.obj;
				if(src != null){
					onSuccess(msg.what,src);
				}else{
					onServerError();
				}
				break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onNetworkError(){
		if(context != null){
			TrackAndAmountUtils.showToast(context, "网络连接错误,请稍候再试");
		}
	}
	
	public void onServerError(){
		if(context != null){
			TrackAndAmountUtils.showToast(context, "网络连接返回错误,请稍候再试");
		}
	}
	
}
