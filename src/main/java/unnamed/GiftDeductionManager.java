/*
 * Loads the deduction coupons for a lottery issue and tracks the chosen ones as status text,
 * amount and semicolon-joined ids. The constructor sends message 0 and starts loadData. loadData
 * submits a request whose reply reaches GiftDeductionResponseHandler, which calls onDataLoaded or
 * onLoadFailed. The response handler and the dialog listeners write the package-private fields
 * directly. Each change is announced by sending message 0 to the caller's handler, whose code,
 * such as BetConfirmHandler, reads the getters.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.garreno.android.data.bet.GiftDeductionListBean;
import com.garreno.android.ui.BaseUI;

import java.util.ArrayList;

/**
 * 抵扣券的获取与选择
 */
public class GiftDeductionManager {

    BaseUI ui;
    Handler handler;
    private String issue;
    private int lotteryId;
    GiftDeductionListBean giftBean;
    //文本:正在获取   无可用抵扣券   More List.(可用抵扣券选项)
    String statusText = "正在获取";

    //抵扣券的金额
    float deductionAmount = 0.00f;

    //代表多条抵扣券的信息，以分号区分开
    String deductionIds = "";
    
    ArrayList<GiftDeductionListBean.GiftItem> giftItems;
    String optionNames[]; 
    boolean[] selectedFlags;
	private boolean itemsAvailable = false;
	//0:正在获取 1:获取失败 2:获取成功
	private int loadState = 0;
	/**
	 * The row checked when the single-choice dialog opens; the negative button sets it back to 0.
	 */
	int selectedIndex = 0;

	private Handler responseHandler;
	
    private DialogInterface.OnClickListener cancelListener; 
    private DialogInterface.OnClickListener choiceListener; 
	
    public GiftDeductionManager(BaseUI ui,Handler handler,String issue,int lotteryId){
    	// The listeners and response handler only keep this manager. Sending message 0 before
    	// loadData lets the page show the initial status text before any reply arrives.
    	responseHandler = new GiftDeductionResponseHandler(this, ui);
    	cancelListener = new CancelDeductionListener(this);
    	choiceListener = new ChoiceDeductionListener(this);
    	this.ui = ui;
    	this.handler = handler;
    	this.issue = issue;
    	this.lotteryId = lotteryId;
    	//更新抵扣券信息
    	handler.obtainMessage(0).sendToTarget();
    	//加载数据
    	loadData();
    }
    
    
    /**
     * 重新获取数据
     */
    public void loadData(){
    	//获取数据
    	String calendarURL = GiftDeductionListBean.getCalendarURL(lotteryId, issue);
    	GiftDeductionParser parser = new GiftDeductionParser();
    	RequestParams params = 
    		new RequestParams(ui,calendarURL,parser,responseHandler,7);
    	ui.netClient.submit(params);
    	
    	// After 20000 ms, if no reply has moved loadState off 0, the load is reported as failed. A
    	// reply that comes later still calls onDataLoaded or onLoadFailed and overwrites that
    	// result.
    	new Thread(){
    		@Override
    		public void run() {
    			try {
					Thread.sleep(20000);
				} catch (InterruptedException ex) {
				}
    			if(loadState == 0){
    				onLoadFailed();
    			}
    		}
    	}.start();
    }
    
    /**
     * 数据获取失败
     */
    final void onLoadFailed(){
    	// This can run on the watchdog thread. The Handler still delivers message 0 on its own
    	// looper.
    	loadState = 1;
    	statusText = "获取失败，点击重新获取";
    	handler.obtainMessage(0).sendToTarget();
    }
    
    /**
     * 数据获取成功
     */
    protected void onDataLoaded(){
    	loadState = 2;
    	// Both arrays are rebuilt from giftItems, so index i in optionNames, selectedFlags and
    	// giftItems names the same coupon. The dialog code indexes all three by the same position.
    	if(giftItems != null && giftItems.size()>0){
    		itemsAvailable = true;//有抵扣券可用
    		statusText = "点击选择抵扣券";
    		optionNames = new String[giftItems.size()];  
    		selectedFlags = new boolean[giftItems.size()]; 
    		//获取giftItems下的抵扣券文本
    		for(int i=0;i<giftItems.size();i++){
    			optionNames[i] = giftItems.get(i).getGiftName();
    			selectedFlags[i] = giftItems.get(i).isSelected();
    		}
    	}else{
    		itemsAvailable = false;
    		statusText = "无可用抵扣券";
    	}
    	handler.obtainMessage(0).sendToTarget();
    }
    
    /**
     * 显示抵扣券选择对话框
     */
    public void showChoiceDialog(){
    	// Until a load succeeds with items, optionNames is null and this call shows nothing.
    	if (optionNames != null) {
			new AlertDialog.Builder(ui)
					.setTitle("请选择抵扣券:")
					.setSingleChoiceItems(optionNames,
							selectedIndex, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									//抵扣券状态改变
									selectedIndex = which;
									// A pick replaces amount, ids and text with that single
									// coupon's values. No other item's selected flag is cleared
									// here.
									giftItems.get(which).setSelected(true);
									
									deductionAmount = Float.parseFloat(giftItems.get(which).getAmount());
									deductionIds = giftItems.get(which).getGiftId();
									statusText = giftItems.get(which).getGiftName();

									
									handler.obtainMessage(0).sendToTarget();//重新刷新数据
									dialog.dismiss();
								}
							})
					.setNegativeButton("不使用抵扣券", cancelListener).show();
    	}	
    }
    
    /**
     * 获取抵扣券选择后显示的文本
     */
	public String getStatusText() {
		return statusText;
	}

	/**
	 * 获取抵扣券的抵扣金额
	 */
	public float getDeductionAmount() {
		return deductionAmount;
	}

	/**
	 * 获取抵扣券Id
	 */
	public String getDeductionIds() {
		return deductionIds;
	}

	/**
	 * 是否有抵扣券
	 * @return true 有可用 false 无可用
	 */
	public boolean hasDeductions(){
		return this.itemsAvailable;
	}

	/**
	 * 获取抵扣券加载状态
	 */
	public int getLoadState() {
		return loadState;
	}
    
    
}
