/*
 * Confirms a sports-lottery bet before it is sent. It reads the lottery id, play type, term and
 * single-match flag from the launching intent. It lists the matches held in BetSubJjcUI's static
 * selectedKeys/selectedBets, lets the user tick pass options (串), and works out the bet count and
 * amount. From there it submits the bet, starts a group buy, or opens bonus optimization.
 * ggOptions and ggChecked are parallel arrays filled by initSelection. betContent is rebuilt by
 * calculateBet and read by the submit and group-buy paths, so calculateBet must run after the pass
 * options change and before either path sends anything.
 */
package com.garreno.android.ui.bet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.bjdc.BjdcBqc;
import com.garreno.android.ui.bet.jczq.Jczq2x1UI;
import com.garreno.android.ui.bet.jczq.JczqBqc;
import com.garreno.android.ui.bet.jjctool.BonusAdvanceUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.bet.jczq.JczqQcbfUI;
import com.garreno.android.ui.bet.bjdc.BjdcQcbfUI;
import com.garreno.android.ui.bet.jczq.JczqhtUI;
import com.garreno.android.ui.control.bet.ZcGuoguanDialog;
import com.garreno.android.ui.hm.HmStartUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import unnamed.AppState;
import unnamed.Base64Codec;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.GiftDeductionManager;
import unnamed.JjcConfirmHandler;
import unnamed.JjcListHandler;
import unnamed.MatchInitializer;
import unnamed.JjcPrizeThread;
import unnamed.LotteryCodes;
import unnamed.JjcBetListAdapter;
import unnamed.LotteryTicketFormatter;

/**
 *	竞技彩投注确认页面
 */
public class BetConfirmJjcUI extends BaseBetUI {

	public CenterTitleControl titleControl;
	
	/**
	 * Holds the pass text, the multiple input and the bet count and amounts; resetBetState,
	 * initSelection and the click handlers write to it.
	 */
	public BetCfmBottomControl bottomControl;
	public TextView betTypeTxt;		//标题投注类型名称
	public TextView betCountTxt;	//标题投注注数
	
	public PopupWindow detailPopup;
	public LayoutInflater inflater;
	public ListView betList;
	public JjcBetListAdapter betListAdapter;
	/**
	 * betContent is the ticket string that calculateBet or getPlayTypeCode rebuilds; the submit
	 * and group-buy paths Base64-encode it.
	 */
	public String lotteryId, playType, term, betContent="";
	
	/**
	 * Labels for the detail popup text. separator also joins pass names in getSelectedItemsText
	 * and is the character the bonus-optimization check rejects.
	 */
	public String winText="胜", drawText="平", loseText="负", spaceText=" ", separator=",";
	
	public String vsText=" vs ";
	public String[] sxdsLabels = null;//上下单双
	public View detailView;
	/**
	 * Pads to at least three digits, so "7" becomes "007"; formatNumber is the only user here.
	 */
	public DecimalFormat numberFormat = new DecimalFormat("000");
	public JjcPrizeThread prizeThread;
	/**
	 * Maps a pass name to a comma-separated list of combination sizes; calculateBet parses each
	 * entry as k and adds up the combinations of that size.
	 */
	public HashMap<String, String> ggCodeMap = new HashMap<String, String>();
	public HashMap<String, String[]> ggDetailMap = new HashMap<String, String[]>();
	/**
	 * Parallel to ggOptions and of the same length. Both stay null until initSelection finds
	 * options, and resetBetState sets both back to null.
	 */
	public boolean[] ggChecked;//过关方式选中标识
	public String[] ggOptions;//过关方式名称数组
	public MatchInitializer matchInitializer;
	public LotteryTicketFormatter ticketFormatter;
	
	/**
	 * Read in parallel with MIXED_KEYS: the key at index i shows the label at index i, so "41" at
	 * index 2 shows "大分".
	 */
	public static String[] MIXED_LABELS = {"让分主负", "让分主胜", "大分", "小分", "主负", "主胜", 
		"客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20", "客胜21-25", "客胜26+",
		"主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+"};
	public static String[] MIXED_KEYS = { "32", "31", "41", "42", "22", "21", 
		"11", "12", "13", "14", "15", "16",
		"01", "02", "03", "04", "05", "06"};
	/**
	 * Static, so it outlives one screen. Only initViews builds it, and only for PLAY_HH_LQ, and
	 * only formatSelection reads it, for that play type.
	 */
	public static HashMap<String, Integer> MIXED_INDEX;
	/**
	 * Single-match mode hides the bonus-optimization label and the pass icon, always ticks the
	 * first pass option, and sends "466" as the instance type.
	 */
	public boolean isDanGuan = false; //单关投注标识
	public LinearLayout dikouquanLayout;//弹出详情里面抵扣券的框
	public TextView dikouquanText;//弹出详情里面的抵扣券
	
	/**
	 * commit_click adds this to the account balance when it checks whether the total can be paid.
	 */
	public float giftAmount=0f;//用户现有礼包金额
	/**
	 * buildRequest adds this to the request only when it is non-blank.
	 */
	public String giftIds = "";//抵扣券ID
	
	public GiftDeductionManager giftManager;
	
	/**
	 * Passed to each GiftDeductionManager that showDetailPopup creates.
	 */
	public Handler giftHandler=new JjcConfirmHandler(this);
	
	public Handler listHandler = new JjcListHandler(this);
	
	
	
	/**
	 * Fixes the term for SFC and RX9, whatever the intent held. It sets result 1 with isBetSuccess
	 * false up front, so the caller sees a failure unless that result is replaced later. initViews
	 * has to run before the single-match block, because that block uses bottomControl.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_bet_confirm_jjc);
        lotteryId = getIntent().getStringExtra("lotteryId");
        playType = getIntent().getStringExtra("playType");
        term = getIntent().getStringExtra("term");
        isDanGuan = getIntent().getBooleanExtra("isDanGuan", false);
        if(lotteryId.equals(LotteryCodes.LOTTERY_SFC))
        	term = "20000";
        else if(lotteryId.equals(LotteryCodes.LOTTERY_RX9))
        	term = "10000";
        
        initViews(lotteryId);

        Intent intent = new Intent();
        intent.putExtra("isBetSuccess", false);
        setResult(1, intent);
        if (isDanGuan) {
			bottomControl.jjyhText.setVisibility(View.INVISIBLE);
			bottomControl.viewGg.findViewById(R.id.ivGg).setVisibility(View.GONE);
		}
    } 
	
    /**
     * Order matters here. setup runs first. MIXED_INDEX is built before the adapter can draw any
     * rows. initGuoguan fills ggCodeMap and ggDetailMap, which initSelection reads. Listeners are
     * attached last, once every control is bound.
     */
    public void initViews(String lotteryId) {
    	setup();
    	
    	if(LotteryCodes.PLAY_HH_LQ.equals(playType)){
    		MIXED_INDEX = new HashMap<String, Integer>(MIXED_KEYS.length);
    		for(int i=0; i<MIXED_KEYS.length; i++){
    			MIXED_INDEX.put(MIXED_KEYS[i], i);
    		}
    	}

        titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
        titleControl.addJjcCfmTitle(LotteryCodes.LOTTERY_NAMES.get(lotteryId) + "-投注列表", this);
        bottomControl = (BetCfmBottomControl) findViewById(R.id.cfmCtl);
        bottomControl.bindJjcLayout(lotteryId, null);
        betTypeTxt = (TextView) findViewById(R.id.betTypeTxt); //投注类型名称
        betCountTxt = (TextView) findViewById(R.id.betCountTxt); //投注数量
        updateBetTypeText();
        
        inflater = LayoutInflater.from(hostActivity);
        betList = (ListView) findViewById(R.id.betlist);
        betListAdapter = new JjcBetListAdapter(inflater,this);
        betList.setAdapter(betListAdapter);
        
        ticketFormatter = new LotteryTicketFormatter();
        matchInitializer = new MatchInitializer(this);
        
        matchInitializer.setDanGuan(isDanGuan);
        // initSelection reads both maps that initGuoguan fills here, so the call must stay ahead
        // of it.
        matchInitializer.initGuoguan(playType, ggCodeMap, ggDetailMap);
        initSelection();
        setListeners();
    }
    
	/**
	 * Mixed plays first rebuild betContent and then fall through to the marker scan. Special
	 * plays, SFGG, BQC and BQC_BD return fixed codes at once. The scan returns 4 for "{4073}" or
	 * "{4074}", 6 for "{4072}", 4 for "{4063}", and 8 otherwise. A marker counts only when indexOf
	 * returns an index above zero.
	 */
	public Integer getPlayTypeCode(){
		if(LotteryCodes.PLAY_HH_LQ.equals(playType)){
			betContent = ticketFormatter.formatGroupTicketsWithSuffix(BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
		} else if(LotteryCodes.PLAY_HH.equals(playType)){
			betContent = ticketFormatter.formatMultiGroupTickets(BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
		} else if(isSpecialPlay(playType)){
			return 8;
		} else if(LotteryCodes.SFGG.equals(playType)){
			return 15;
		} else if(LotteryCodes.PLAY_BQC.equals(playType)){
			return 4;
		} else if(LotteryCodes.PLAY_BQC_BD.equals(playType)){
			return 6;
		}
		
		if (betContent.indexOf("{4073}")>0 || betContent.indexOf("{4074}")>0)
			return 4;
		else if(betContent.indexOf("{4072}")>0)
			return 6;
		else if(betContent.indexOf("{4063}")>0)
    		return 4;
    	else 
    		return 8;
	}
    
	/**
	 * Stops any running prize thread, clears the pass choice and zeroes both amounts. The title
	 * count is the number of selected keys, and that includes matches whose selection map is
	 * empty.
	 */
	public void resetBetState() {
		cancelCalcThread();
		bottomControl.resetGgText();
		if (ggOptions != null) {
			ggOptions = null;
			ggChecked = null;
		}
		bottomControl.updateAmounts(new int[] {0,0});
		betCountTxt.setText("" + BetSubJjcUI.selectedKeys.size());
	}
	
    /**
     * When no options are available, this returns after the reset with nothing ticked. The scan
     * runs from the last option to the first and ticks only the first one equal to "<n>串1", where
     * n is the number of non-empty matches; with 3 matches it ticks "3串1". BJDC with one match,
     * and single-match mode, then also tick index 0 without clearing any earlier tick. A mixed
     * play with no tick yet takes the last option. Amounts are recalculated only when an option
     * was ticked.
     */
    public void initSelection() {
    	Vector<String> vector = matchInitializer.getGuoguanOptions(ggCodeMap, ggDetailMap);
    	int size = vector.size();
    	resetBetState();
    	if(size <= 0)
    		return;
    	
    	ggOptions = new String[size];
    	ggChecked = new boolean[size];

    	vector.toArray(ggOptions);
    	
    	boolean isCurrentSelect = false;
		int[] counts = countSelectedMatches();
		String benci = counts[0]+"串1";
		
		for(int i=size-1; i>=0; i--){
			if (!isCurrentSelect && ggOptions[i].equals(benci)){ ggChecked[i] = true;
				bottomControl.setGgText(ggOptions[i]);
				isCurrentSelect = true;
			}else{
				ggChecked[i] = false;
			}
		}
		
		if (counts[0]==1 && LotteryCodes.LOTTERY_BJDC.equals(lotteryId)){//只有一场时默认选择第一项
			ggChecked[0] = true;
			bottomControl.setGgText(ggOptions[0]);
			isCurrentSelect = true;
		}
		
		if (isDanGuan) {//单关投注默认选择第一项
			ggChecked[0] = true;
			bottomControl.setGgText(ggOptions[0]);
			isCurrentSelect = true;
		}
		
		if (!isCurrentSelect && isMixedPlay(playType)){//混合过关默认选择最后一项
			ggChecked[size-1] = true;
			bottomControl.setGgText(ggOptions[size - 1]);
			isCurrentSelect = true;
		}
			
		if (isCurrentSelect) {//已默认选择过关方式, 更新注数和金额
			bottomControl.updateAmounts(calculateBet());
		}
	}
    
	public void setListeners() {
		// Drops matches the user emptied before closing. The remaining selections stay in the
		// shared static lists.
		titleControl.rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeEmptyMatches();//先删除已清空投注内容的场次
				releaseResources();
			}
		});
		
		titleControl.backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
        
		//单关与过关下拉列表
		if (bottomControl.ggText != null && !isDanGuan) {
			bottomControl.viewGg.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(ggOptions == null)
						initSelection();
					ZcGuoguanDialog dialog = new ZcGuoguanDialog(hostActivity, R.style.aicai_lottery_custom_dialog);
					dialog.showItems(BetConfirmJjcUI.this, ggOptions, ggChecked);
					
					Window window = dialog.getWindow();
			        WindowManager.LayoutParams lp = window.getAttributes();
			        lp.width = AppConfig.screenWidth;
			        lp.height = AppUtils.dpToPx(200);
			        lp.x = 0;
			        int peak_height = AppConfig.statusBarHeight;
			        // Puts the dialog at the bottom edge. With a 1920 screen, dpToPx(200)
			        // returning 600 and a 75 status bar, y = 1920 - 600 - 75 - 2 = 1243.
			        lp.y = AppConfig.screenHeight - lp.height - peak_height - 2;
			        lp.gravity = Gravity.TOP | Gravity.LEFT;
			        window.setAttributes(lp);
			        
					dialog.show();
				}
			});
		}
        
        // Checks run in order: the match count, then a ticked pass option, then a positive integer
        // multiple. Blank, zero, negative and unparseable multiples all show the same toast. After
        // that the detail popup opens, or login starts with request code 2.
        if (bottomControl.btnBet != null) {//投注
			bottomControl.btnBet.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!validateSelection())
						return;
					
					String discountKeys = getDiscountKeys();
					// getDiscountKeys returns null when there are no options and "" when nothing
					// is ticked; both fail the non-blank test.
					if (ggOptions == null || !AppUtils.isNonBlank(discountKeys)) {//如果未选择过关方式，则提示选择
						AppUtils.showToast(hostActivity, "请先选择过关方式");
						return;
					}
					
					try {
						String beishu = bottomControl.multipleEdit.getText().toString().trim();
						if (!AppUtils.isNonBlank(beishu)) {
							AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
							return;
							
						} 
						if (Integer.parseInt(beishu)<=0) {
							AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
							return;
						}
					} catch (Exception e) {
						AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
						return;
					}
					
					if (AppUtils.isRespSuccess()) {
						showDetailPopup();
					} else {
						AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET", LoginUI.class, 2);
					}
				}
			});
		}
        
        // Runs the same checks as the bet button. It then passes a positional list to HmStartUI:
        // "1", total (baseUnit × multiple), bet count, multiple, play type, encoded content, term,
        // and the pass keys. Single-match mode sends "466" in place of the pass keys.
        if (bottomControl.btnHm != null) {//提交合买
			bottomControl.btnHm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!validateSelection())
						return;
					
					String discountKeys = getDiscountKeys();
					if (ggOptions == null || !AppUtils.isNonBlank(discountKeys)) {//如果未选择过关方式，则提示选择
						AppUtils.showToast(hostActivity, "请先选择过关方式");
						return;
					}
					
					try {
						String beishu = bottomControl.multipleEdit.getText().toString().trim();
						if (!AppUtils.isNonBlank(beishu)) {
							AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
							return;
						} 
						if (Integer.parseInt(beishu)<=0) {
							AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
							return;
						}
					} catch (Exception e) {
						AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
						return;
					}
					
					ArrayList<String> list = new ArrayList<String>();
					list.add("1");
					// The total is worked out here from baseUnit and the static multiple, not read
					// from totalMoney.
					list.add(String.valueOf(bottomControl.baseUnit*BetCfmBottomControl.betMultiple));
					list.add(String.valueOf(bottomControl.betCount));//总注数
					list.add(String.valueOf(BetCfmBottomControl.betMultiple));
					list.add(playType);
					
					// Mixed and special plays send plain Base64; every other play type URL-encodes
					// the Base64 text.
					if(isMixedPlay(playType) || isSpecialPlay(playType))
						list.add(Base64Codec.encodeBase64String(betContent.getBytes()));
					else
						list.add(AppUtils.urlEncode(Base64Codec.encodeBase64String(betContent.getBytes())));
					
					list.add(term);
					
					if(isDanGuan){
						list.add("466");
					}else{
						list.add(getDiscountKeys());
					}

					AppUtils.startActivityForResultWithStringList(hostActivity, HmStartUI.class, "paramList", list, 3);
				}
			});
		}
		
			/**
			 * 奖金优化
			 */
		if (LotteryCodes.PLAY_SPF_RQ.equals(playType)
				|| LotteryCodes.PLAY_RQSPF.equals(playType)
				|| LotteryCodes.PLAY_SPF.equals(playType)
				|| LotteryCodes.PLAY_BF.equals(playType)
				|| LotteryCodes.PLAY_ZJQ.equals(playType)
				|| LotteryCodes.PLAY_RQSPF_BD.equals(playType)
				|| LotteryCodes.PLAY_BF_BD.equals(playType)
				|| LotteryCodes.PLAY_ZJQ_BD.equals(playType)
				) {
			// Offered only for the listed football play types. Pass keys that contain separator,
			// or that passSizes has no entry for, are rejected; so are plans over 1000 bets. A
			// multiple that fails to parse is ignored here and the flow goes on. The list holds
			// lottery, play type, keys, total, pass size, banker count and term.
			bottomControl.jjyhText.setVisibility(View.VISIBLE);
			bottomControl.jjyhText.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!validateSelection())
						return;
					
					String discountKeys = getDiscountKeys();
					if (ggOptions == null || !AppUtils.isNonBlank(discountKeys)) {//如果未选择过关方式，则提示选择
						AppUtils.showToast(hostActivity, "请先选择过关方式");
						return;
					}
					
					Integer benci = MatchInitializer.passSizes.get(discountKeys);
			
					if (discountKeys.contains(separator) || benci == null) {
						AppUtils.showToast(hostActivity, "奖金优化只支持单个n串1，且最大支持8串1");
					} else {
						if(bottomControl.betCount>1000){
							AppUtils.showToast(hostActivity, "请选择1000注以下方案进行优化");
							return;
						}
						
						try {
							String beishu = bottomControl.multipleEdit.getText().toString().trim();
							if (!AppUtils.isNonBlank(beishu)) {
								AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
								return;
							} 
							if (Integer.parseInt(beishu)<=0) {
								AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
								return;
							}
						} catch (Exception e) {						
						}
						
						ArrayList<String> list = new ArrayList<String>();
						list.add(lotteryId);
						list.add(playType);
						list.add(discountKeys);
						list.add(String.valueOf(bottomControl.totalMoney));
						list.add(String.valueOf(benci));
						list.add(String.valueOf(countSelectedMatches()[1]));
						list.add(term);
						
						AppUtils.startActivityForResultWithStringList(hostActivity, BonusAdvanceUI.class, "paramList", list, 3);
					}
				}
			});
		}
	}
	
	/**
	 * The two mixed plays share the mixed-pass label, the fallback to the last option in
	 * initSelection, and plain Base64 for group buys.
	 */
	public boolean isMixedPlay(String type) {
    	return LotteryCodes.PLAY_HH.equals(type) || LotteryCodes.PLAY_HH_LQ.equals(type);
    	
    }
    
    /**
     * These plays return code 8 from getPlayTypeCode and use multi-group ticket formatting.
     * buildRequest gives each one its own mixType value.
     */
    public boolean isSpecialPlay(String type) {
    	return LotteryCodes.PLAY_SPF_RQ.equals(type) || LotteryCodes.PLAY_2X1.equals(type);
    }
    
	/**
	 * The first match wins. Any play type not listed keeps the 让球胜平负 default.
	 */
	public void updateBetTypeText() {
		String text = "让球胜平负";
		if (LotteryCodes.PLAY_BF.equals(playType) || LotteryCodes.PLAY_BF_BD.equals(playType))
			text = "全场比分";
		else if (LotteryCodes.PLAY_ZJQ.equals(playType) || LotteryCodes.PLAY_ZJQ_BD.equals(playType))
			text = "总进球数";
		else if (LotteryCodes.PLAY_SXDS.equals(playType))
			text = "上下单双";
		else if (LotteryCodes.PLAY_BQC.equals(playType) || LotteryCodes.PLAY_BQC_BD.equals(playType))
			text = "半全场";
		else if (LotteryCodes.PLAY_SF.equals(playType))
			text = "胜负";
		else if (LotteryCodes.PLAY_SF_DIFF.equals(playType))
			text = "胜分差";
		else if (isMixedPlay(playType))
			text = "混合过关";
		else if (LotteryCodes.SFGG.equals(playType))
			text = "胜负过关";
		else if (LotteryCodes.PLAY_SPF_RQ.equals(playType))
			text = "胜平负/让球";
		else if (LotteryCodes.PLAY_2X1.equals(playType))
			text = "二选一";
		else if(LotteryCodes.PLAY_RFSF.equals(playType))
			text = "让分胜负";
		else if(LotteryCodes.PLAY_DXF.equals(playType))
			text ="大小分";
		else if(LotteryCodes.PLAY_SPF.equals(playType))
			text = "胜平负";
		
		betTypeTxt.setText(text);
	}
	
	@Override
	public void onPageResumed() { 
		// Refreshes the balance each time the page comes back, for example after a recharge
		// screen.
		if(bottomControl != null)//刷新余额标签
			bottomControl.updateBalance();		
	}
	
	/**
	 * Branches on resultCode only, so any screen that returns 2 reopens the detail popup and any
	 * that returns 3 clears the bets and closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {//显示详细
			showDetailPopup();
		} else if (resultCode == 3) {//投注完成
			onBetFinished();
		}
	}
	
	
	/**
	 * Discards the previous deduction manager and dismisses an open popup. The detail view is
	 * inflated once and then reused. A new GiftDeductionManager is made on every call so that it
	 * sees the current totalMoney.
	 */
	public void showDetailPopup() {
		giftManager=null;//置空
		onBetStart();
		if(detailView == null){
			detailView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_detail_jjc, null);
			dikouquanLayout = (LinearLayout) detailView.findViewById(R.id.dikouquanLayout);
			dikouquanText = (TextView) detailView.findViewById(R.id.dikouquanTV);//抵扣券
			dikouquanText.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// With deductions loaded, this shows the choice dialog. With load state 1, it
					// builds a new manager so the load runs again. In any other state the tap does
					// nothing.
					if(giftManager !=null){
						if (giftManager.hasDeductions()) {
							giftManager.showChoiceDialog();
						}else if(giftManager.getLoadState()==1){//加载状态为1时重新加载
							giftManager=new GiftDeductionManager(BetConfirmJjcUI.this, giftHandler, lotteryId, bottomControl.totalMoney);
						}
					}
				}
			});
		}

		
		giftManager=new GiftDeductionManager(this, giftHandler, lotteryId, bottomControl.totalMoney);

		detailPopup = new PopupWindow(detailView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		detailView.setOnClickListener(new OnClickListener()	{
				public void onClick(View arg0){
					detailPopup.dismiss();
				}
		});
		detailPopup.setFocusable(true);
		// A background drawable is set so the focusable popup can be dismissed by the back key and
		// by outside touches.
		detailPopup.setBackgroundDrawable(new BitmapDrawable());
	
		// Centres a block of densityDpi × 2 pixels: with screenHeight 1920 and densityDpi 480,
		// toph = (1920 - 960) / 2 = 480.
		int toph = (AppConfig.screenHeight - AppConfig.densityDpi*320/160) / 2;
		detailPopup.showAtLocation(titleControl, Gravity.TOP | Gravity.LEFT, 0, toph);
		detailPopup.setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss() {
				detailPopup = null;
			}
		});
		
		TextView detailTxt = (TextView) detailView.findViewById(R.id.detailTxt);
		detailTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		StringBuffer sb = new StringBuffer();
		// Each value in selectedBets is laid out as [0] selection map, [1] Match bean, [2] banker
		// Boolean. Matches with an empty map are skipped and not counted.
		int count = BetSubJjcUI.selectedKeys.size();
		int amount = 0;
		for (int i = 0; i < count; i++) {
			String key = BetSubJjcUI.selectedKeys.get(i);
			Vector<Object> vector = BetSubJjcUI.selectedBets.get(key);
			HashMap<String, String> map = (HashMap<String, String>) vector.get(0);
			Boolean isDanStat = (Boolean) vector.get(2);
			if (map == null || map.isEmpty()) 
				continue;
			amount++;
			
			JjcAgainstBean.Match bean = (JjcAgainstBean.Match) vector.get(1);
			String output = "";
			// RX9 lines read "guest vs home: [..]". The others read "home [concede] vs
			// guest: [..]".
			if(LotteryCodes.LOTTERY_RX9.equals(lotteryId)){
				output += bean.getGuestTeam() + vsText + bean.getHomeTeam() + ": ";
			}else{
				output += bean.getHomeTeam();
	            if (LotteryCodes.PLAY_RQSPF.equals(playType) || LotteryCodes.SFGG.equals(playType) || LotteryCodes.PLAY_RQSPF_BD.equals(playType))
	            	output += spaceText + bean.getConcede();
	            output += vsText + bean.getGuestTeam() + ": ";
			}
            output += "[";
			
			// Result plays turn keys 3/1/0 into 胜/平/负 in HashMap iteration order, then drop the
			// trailing separator.
			if(LotteryCodes.PLAY_RQSPF.equals(playType) || LotteryCodes.SFGG.equals(playType) || LotteryCodes.PLAY_RQSPF_BD.equals(playType) || LotteryCodes.PLAY_SPF.equals(playType) ){
				for (Iterator itr = map.keySet().iterator(); itr.hasNext();) {
					String itrKey = (String) itr.next();
					output += getResultLabel(itrKey) + separator;
				}
				output = output.substring(0, output.length() - 1);				
			}else if(LotteryCodes.PLAY_BF.equals(playType) || LotteryCodes.PLAY_HH.equals(playType) || LotteryCodes.PLAY_BF_BD.equals(playType)){
				output += formatSelection(map, true);
			}else if(LotteryCodes.PLAY_ZJQ.equals(playType) || LotteryCodes.PLAY_ZJQ_BD.equals(playType)){
				output += formatTotalGoals(map);
			}else if(LotteryCodes.PLAY_SXDS.equals(playType)){
				output += formatHalfFullTime(map);
			}else if(LotteryCodes.PLAY_SF_DIFF.equals(playType) || LotteryCodes.PLAY_HH_LQ.equals(playType)){
				output += formatSelection(map, true);
			}else {
				// RX9 rows use the handicap labels. The other remaining plays use their own
				// formatters, and any play type not matched here leaves the brackets empty.
				if(LotteryCodes.LOTTERY_RX9.equals(lotteryId)){
					for (Iterator itr = map.keySet().iterator(); itr.hasNext();) {
						String itrKey = (String) itr.next();
						output += getHandicapLabel(itrKey) + separator;
					}
					output = output.substring(0, output.length() - 1);
				} else if(LotteryCodes.PLAY_2X1.equals(playType)) {
					output += formatTwoChoice(map, bean);
				} else if(LotteryCodes.PLAY_SPF_RQ.equals(playType)){
					output += formatOddEven(map, bean);
				} else if(LotteryCodes.PLAY_BQC.equals(playType) || LotteryCodes.PLAY_BQC_BD.equals(playType)){
					output += formatScoreSelection(map);
				}
			}
			output += "]";
			if(isDanStat) output += spaceText + "胆";
			sb.append(output + "\n");
		}
		
		// Pads the text to at least five lines so the box keeps its height. The last newline is
		// then removed: two matches give "a\nb" followed by three newlines.
		if(amount < 5){
			for (int i = 0; i < 5-amount; i++) {
				sb.append("\n");
			}
		}
		sb.deleteCharAt(sb.length()-1);
				
		detailTxt.setText(sb.toString());
		
		((TextView)detailView.findViewById(R.id.detailBeiTxt)).setText(""+BetCfmBottomControl.betMultiple);
		((TextView)detailView.findViewById(R.id.detailGgTxt)).setText(getSelectedItemsText());
		((TextView)detailView.findViewById(R.id.detailMoneyTxt)).setText("¥"+bottomControl.totalMoney);
		((TextView)detailView.findViewById(R.id.detailZhuTxt)).setText(""+bottomControl.betCount);
		setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck), detailView.findViewById(R.id.tvXieyi));
	}
	
	/**
	 * 半全场投注选项的显示转换
	 * @param map
	 * @return
	 */
	public String formatScoreSelection(HashMap<String, String> map) {
		// For PLAY_BQC the codes come from JczqBqc.betCodes, otherwise from BjdcBqc.itemKeys. The
		// labels always come from JczqBqc.betLabels, and codes and labels are read by the same
		// index.
		if (map == null)
			return "";

		String[] strOption;
		if(LotteryCodes.PLAY_BQC.equals(playType))
		{
			strOption = AppUtils.copyStringArray( JczqBqc.betCodes );
		}else
		{
			strOption = AppUtils.copyStringArray( BjdcBqc.itemKeys );
		}
		// 在每个选项文字中间插入“-”
		String[] strNumber = AppUtils.copyStringArray( JczqBqc.betLabels );
		for(int i = 0; i<strNumber.length; i++) { 
			StringBuffer sb = new StringBuffer(strNumber[i]);
			// Puts a hyphen in the middle of each label, so a two-character label "ab" becomes
			// "a-b".
			sb.insert(sb.length()/2, "-");
			strNumber[i] = sb.toString();
		}
		String strOptionText = "";
		// The output follows code order, not map order, and map keys that are not in the code list
		// are ignored.
		for (int i = 0; i < strOption.length; i++) {
			if (map.containsKey(strOption[i]))
				strOptionText += strNumber[i] + separator;
		}

		return strOptionText.length() > 1 ? strOptionText.substring(0,
				strOptionText.length() - 1) : strOptionText;
	}
	
	/**
	 * Click handler set in the layout; it only dismisses the detail popup.
	 */
	public void closeDetail_click(View v) { 
		onBetStart();
	}
	
	/**
	 * Only submits once the agreement is ticked and balance plus giftAmount covers the total: a
	 * balance of 8.0 with a gift of 2.0 covers 10. A blank, unparseable or short balance shows the
	 * recharge dialog.
	 */
	public void commit_click(View v) { 
		if(checkAgreement()){//协议判定
			String yuE = AppState.loginUser.getYuE();
			if (AppUtils.isNonBlank(yuE)) {
				float yue;
	        	try {
	    			yue = Float.parseFloat(yuE);
	    			if ((yue+giftAmount)>=bottomControl.totalMoney) {
	    				submitBet();
	    				return;
	    			}
	    		} catch (Exception e) {
	    		}
			}
			String btnText = "马上充值";
			String msg = "您的余额不足,请及时充值!";
			showBetResultDialog(1, btnText, msg);
		}
	}
	
    /**
     * 提交订单
     */
    public void submitBet() {
    	// Single-match mode sends "466" as the instance type and every other case sends the ticked
    	// pass keys. Every branch sends betContent as plain Base64, together with the current
    	// total and the static multiple.
    	submitBet(isDanGuan
    			? buildRequest(term, playType, "466", "" + bottomControl.totalMoney, Base64Codec.encodeBase64String(betContent.getBytes()), BetCfmBottomControl.betMultiple, lotteryId)
    			: !isMixedPlay(playType) && !isSpecialPlay(playType)
    			? buildRequest(term, playType, getDiscountKeys(), ""+bottomControl.totalMoney, Base64Codec.encodeBase64String(betContent.getBytes()),BetCfmBottomControl.betMultiple, lotteryId)
    			: buildRequest(term, playType, getDiscountKeys(), ""+bottomControl.totalMoney, Base64Codec.encodeBase64String(betContent.getBytes()),BetCfmBottomControl.betMultiple, lotteryId));
    }
    
    /**
     * Concatenates key-value fragments from AppConfig. The play-type and mixType checks read the
     * field this.playType, while the playType parameter supplies the value sent. 2x1 is sent as
     * PLAY_SPF_RQ with mixType 1, and PLAY_SPF_RQ with mixType 0.
     */
    public String buildRequest(String term, String playType, String instanceType, String sunMoney, String betContent, int betNum, String lotteryId) {
		StringBuffer postBody = new StringBuffer();
		postBody.append(AppConfig.commonParams + AppConfig.betParams);
			
		if(LotteryCodes.PLAY_2X1.equals(this.playType)){
			postBody.append(AppConfig.playTypeKey + LotteryCodes.PLAY_SPF_RQ); //playType
		} else {
			postBody.append(AppConfig.playTypeKey + playType); //playType
		}
		
		postBody.append(AppConfig.termKey + term); //term
		postBody.append(AppConfig.instanceTypeKey + instanceType); //instanceType
		postBody.append(AppConfig.sumMoneyKey + sunMoney); //sunMoney
		postBody.append(AppConfig.betContentKey + betContent); //betContent
		postBody.append(AppConfig.betNumKey + betNum); //betNum
		
		// SFC and RX9 alone get the zc flag, set to 0.
		if(LotteryCodes.LOTTERY_SFC.equals(lotteryId) || LotteryCodes.LOTTERY_RX9.equals(lotteryId) ){
			postBody.append(AppConfig.zcFlagKey + "0");
		}
		
		//抵扣券ID
		if(AppUtils.isNonBlank(giftIds)) {
			postBody.append(AppConfig.giftIdsKey + giftIds);
		}
		
		if(LotteryCodes.PLAY_SPF_RQ.equals(this.playType)) {
			postBody.append(AppConfig.mixTypeKey + "0");
		} else if(LotteryCodes.PLAY_2X1.equals(this.playType)) {
			postBody.append(AppConfig.mixTypeKey + "1");
		}

		return AppUtils.buildRequestUrl(postBody.toString(), AppConfig.defaultRequest);
	}	

	@Override
	public void onBetStart() {
		if (detailPopup != null) {
			detailPopup.dismiss();
			detailPopup = null;
		}
	}
	
	/**
	 * Returns {bets, amount}, or {0,0} when there are no options. betContent is cleared first; if
	 * there are no non-empty matches, or no branch below matches, it stays "". For each ticked
	 * option the comma list is split and countCombinations is added for each size. Six bets at a
	 * bonusPerBet of 2 give 12.
	 */
	public int[] calculateBet() {
		int[] result = {0,0}; 
		if(ggOptions == null || ggOptions.length == 0)	//未选择任何过关方式
			return result;
		int[] counts = countSelectedMatches();
		betContent = "";
		if (counts[0] > 0) {
			int gglen = ggOptions.length;
			int k = 0;
			String playCode = ticketFormatter.countSelections(BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			for (int i = 0; i < gglen; i++) {
				if (ggChecked[i]) {
					String[] nary = ggCodeMap.get(ggOptions[i]).split(",");
					int naryLen = nary.length;
					for (int j = 0; j < naryLen; j++) {
						// Each entry must be an integer, or parseInt throws.
						k = Integer.parseInt(nary[j]);
						result[0] += ticketFormatter.countCombinations(playCode, k);
					}
				}
			}
			
			result[1] = result[0] * AppConfig.bonusPerBet;
			
			if(LotteryCodes.PLAY_SF_DIFF.equals(playType) || LotteryCodes.PLAY_RQSPF.equals(playType) || LotteryCodes.PLAY_BQC.equals(playType) 
				|| LotteryCodes.PLAY_ZJQ.equals(playType) || LotteryCodes.PLAY_SPF.equals(playType) )
				betContent = ticketFormatter.formatTickets(playType, BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			else if(LotteryCodes.PLAY_BF.equals(playType))
				betContent = ticketFormatter.formatPlayCodes(BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			else if(LotteryCodes.PLAY_HH.equals(playType ) || isSpecialPlay(playType))
				betContent = ticketFormatter.formatMultiGroupTickets(BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			else if(LotteryCodes.PLAY_HH_LQ.equals(playType)){
				betContent = ticketFormatter.formatGroupTicketsWithSuffix(BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			} else if(LotteryCodes.LOTTERY_BJDC.equals(lotteryId) || LotteryCodes.SFGG.equals(lotteryId)){
				betContent = ticketFormatter.formatTicketsByType(playType, BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			} else if(LotteryCodes.LOTTERY_RX9.equals(lotteryId)){
				betContent = ticketFormatter.formatTicketsWithType(playType, BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			}
			
		
			System.out.println("注数 = "+result[0]+"  betContent = "+betContent);
			// A new prize thread starts on each calculation that finds matches, and the last one
			// started is the one this field holds.
			prizeThread = new JjcPrizeThread(this);
			prizeThread.start();
		}
		return result;
	}
	
	/**
	 * Stops the thread through its running flag and drops the reference, so a later calculation
	 * starts a new thread.
	 */
	public void cancelCalcThread() {
		if (prizeThread != null) {
			prizeThread.running = false;
			prizeThread = null;
		}
	}
	
	/**
	 * Returns null when there are no options. Otherwise it maps each ticked name through passCodes
	 * and joins the results with "-": ticked codes A and B give "A-B", and with nothing ticked the
	 * result is "".
	 */
	public String getDiscountKeys() {
		if(ggOptions == null) return null;
		
		StringBuffer gg = new StringBuffer("");
		int ggLen = ggOptions.length;
		for(int i = 0; i < ggLen; i++){
			if(ggChecked[i]){
				gg.append(MatchInitializer.passCodes.get(ggOptions[i])+"-");
			}
		}
		
		if(gg.toString().endsWith("-")) gg.deleteCharAt(gg.length()-1);
		
		return gg.toString();
	}
	
	/**
	 * Expects ggOptions to be non-null. Joins the ticked names with separator and returns null
	 * when none are ticked.
	 */
	public String getSelectedItemsText(){//获取已选中的过关方式
		StringBuffer gg = new StringBuffer("");
		int ggLen = ggOptions.length;
		for(int i = 0; i < ggLen; i++){
			if(ggChecked[i]){
				gg.append(ggOptions[i]+separator);
			}
		}
		if(gg.toString().endsWith(separator))
			gg.deleteCharAt(gg.length()-1);
		return gg.length()<1 ? null : gg.toString();
	}
	
	/**
	 * 格式化为至少三位数字，不足补零
	 * @param value
	 * @return
	 */
	public String formatNumber(String value){
		// parseLong throws on non-numeric text. Values longer than three digits are kept as they
		// are, so "1234" stays "1234".
		return numberFormat.format(Long.parseLong(value));
	}
    
	/**
	 * 如果用户在投注内容界面清空了投注内容，则自动删除该场次
	 */
	public void removeEmptyMatches() {
		// Walks backwards so that removing by index does not skip the next key. Keys with no value
		// in the map are left in place.
		for (int i = BetSubJjcUI.selectedKeys.size() - 1; i >= 0; --i) {
			String key = BetSubJjcUI.selectedKeys.get(i);
			Vector<Object> vector = BetSubJjcUI.selectedBets.get(key);
			if (vector != null) {
				HashMap<String, String> itemMap = (HashMap<String, String>) vector.get(0);
				if (itemMap == null || itemMap.isEmpty()) {
					BetSubJjcUI.selectedKeys.remove(i);
					BetSubJjcUI.selectedBets.remove(key);
				}
			}
		}
	}
	
	/**
	 * Counts only matches with a non-empty selection map, and counts bankers only among those.
	 * Every key must have a value in selectedBets.
	 */
	public int[] countSelectedMatches() {//统计投注界面已选择场次和胆
		int[] result = {0, 0};		// [0] - current, [1] - Dan
		int size = BetSubJjcUI.selectedKeys.size();
		for (int i = 0; i < size; i++) {
			String key = BetSubJjcUI.selectedKeys.get(i);
			Vector<Object> vector = BetSubJjcUI.selectedBets.get(key);
			HashMap<String, String> itemMap = (HashMap<String, String>) vector.get(0);
			if (itemMap == null || itemMap.isEmpty()) 
				continue;
			
			result[0]++;
			Boolean isDanStat = (Boolean) vector.get(2);
			if (isDanStat)
				result[1]++;
		}
		return result;
	}
	
	/**
	 * SFC and RX9 need two matches, or one in single-match mode. BJDC needs one. Other lotteries
	 * pass here even with zero matches and rely on the pass-option check.
	 */
	public boolean validateSelection() {
		int[] counts = countSelectedMatches();
		if (lotteryId.equals(LotteryCodes.LOTTERY_SFC) || lotteryId.equals(LotteryCodes.LOTTERY_RX9)) {//非单关至少选择两场进行投注
			if(isDanGuan) {//单关至少选择一场
				if (counts[0] < 1) {
					AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_bd_one_select));
					return false;
				}
			} else if (counts[0] < 2) {
				AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_bd_two_select));
				return false;
			}
		} else if (lotteryId.equals(LotteryCodes.LOTTERY_BJDC)) {//至少选择一场进行投注
			if (counts[0] < 1) {
				AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_bd_one_select));
				return false;
			}
		}
		return true;
	}

	/**
	 * Any key other than 3, 1 or 0 gives an empty label.
	 */
	public String getResultLabel(String key) {
		String result = "";
		if ("3".equals(key))
			result = winText;
		else if ("1".equals(key))
			result = drawText;
		else if ("0".equals(key))
			result = loseText;
		return result;
	}
	
	/**
	 * Key "1" gives the positive label and any other key the negative one. Play types other than
	 * these three give "".
	 */
	public String getHandicapLabel(String key) {
		String result = "";
		if (LotteryCodes.PLAY_SF.equals(playType))
			result = "1".equals(key)?"主胜":"主负";
		else if (LotteryCodes.PLAY_RFSF.equals(playType))
			result = "1".equals(key)?"让分主胜":"让分主负";
		else if (LotteryCodes.PLAY_DXF.equals(playType))
			result = "1".equals(key)?"大分":"小分";
		
		return result;
	}
	
	
    /**
     * Key order depends on the play type. When shortDisplay is false, at most 10 items are shown
     * and "..." is added. Score keys are 1-based, so key "3" reads scoreLabels[2]. Other play
     * types produce "".
     */
    public String formatSelection(HashMap<String, String> selectedMap, boolean shortDisplay) {
    	if (selectedMap == null)
			return "";
    	ArrayList<String> list = null;
    	if (playType.equals(LotteryCodes.PLAY_BF_BD))
    		list = ticketFormatter.paddedKeys(selectedMap);
    	else if (playType.equals(LotteryCodes.PLAY_HH)) //混合过关
    		list = ticketFormatter.ascendingKeys(selectedMap);
    	else
    		list = ticketFormatter.sortedKeys(selectedMap, false);
		
		
		String strs = "";
		int size = list.size();
		
		for(int i = 0; i < size; i++) {
			if(!shortDisplay && size > 10 && i==10)	//最多显示10项
				break;
			
			if(playType.equals(LotteryCodes.PLAY_BF))	//全场比分
				strs += JczqQcbfUI.scoreLabels[Integer.parseInt(list.get(i)) - 1] + separator;
			else if(playType.equals(LotteryCodes.PLAY_HH))	//混合过关
				strs += JczqhtUI.displayTexts[LotteryTicketFormatter.playCodeIndex.get(list.get(i))] + separator;
			else if(playType.equals(LotteryCodes.PLAY_BF_BD))	//全场比分
				strs += BjdcQcbfUI.scoreNames[Integer.parseInt(list.get(i)) - 1] + separator;
			else if (playType.equals(LotteryCodes.PLAY_SF_DIFF)) //胜分差
				strs += LotteryTicketFormatter.handicapNames[LotteryTicketFormatter.optionIndex.get(list.get(i))] + separator;
			else if (playType.equals(LotteryCodes.PLAY_HH_LQ))//混合过关
				strs += MIXED_LABELS[MIXED_INDEX.get(list.get(i))] + separator;
		}
		
		if(strs.length() > 1) //去掉最后的“,”
			strs = strs.substring(0, strs.length() - 1);
		
		if(!shortDisplay && size > 10)	//超过10项时省略
			strs += "...";
		
		return strs;
    }
	
	/**
	 * BD keys are one higher than the goal count, so map keys "1" and "8" under ZJQ_BD show
	 * "0,7+". Index 7 always shows as "7+".
	 */
	public String formatTotalGoals(HashMap<String, String> selectedMap) {
		if(selectedMap == null)
			return "";
		
		String value = "";
		for (int i = 0; i < 8; i++) {
			String goal = LotteryCodes.PLAY_ZJQ_BD.equals(playType) ? String.valueOf(i + 1) : String.valueOf(i);
			if (selectedMap.get(goal) != null) {
				value += (i==7 ? "7+" : i) + separator;
			}
		}
	
		if (value.length() > 1)
			value = value.substring(0, value.length() - 1);
	
		return value;
	}
	
	/**
	 * 上下单双选项的显示转换
	 */
	public String formatHalfFullTime(HashMap<String, String> selectedMap) {
		// Keys "1" to "4" map in order to the four labels, which are allocated on first use.
		if(selectedMap == null)
			return "";
		
		if (sxdsLabels == null)
			sxdsLabels = new String[]{ "上单", "上双", "下单", "下双" };
		
		String value = "";
		for (int i = 0; i < 4; i++) {
			String goal = String.valueOf(i+1);
			if (selectedMap.get(goal) != null) {
				value += sxdsLabels[i] + separator;
			}
		}
		
		if (value.length() > 1) {
			value = value.substring(0, value.length() - 1);
		}		
		return value;
	}
	
	/**
	 * 以两个选项对应的用户选择组成的HashMap, 解析出选择内容字符串
	 * @param selectedMap
	 * @param input
	 * @return
	 */
	public String formatTwoChoice(HashMap<String, String> selectedMap, JjcAgainstBean.Match input ) 
	{
		// Reads this match's two option keys and adds a home-result label for each one the user
		// selected.
		if(selectedMap == null)
			return "";
		
		StringBuffer strJieguo = new StringBuffer("");
		String strOpion0 = Jczq2x1UI.getOddsKey( input, 0 );
		String strOpion1 = Jczq2x1UI.getOddsKey( input, 1 );
		if (selectedMap.get( strOpion0 ) != null){
			strJieguo.append( Jczq2x1UI.getHomeResult( input, 0 ) + separator);
		}
		if (selectedMap.get( strOpion1 ) != null){
			strJieguo.append( Jczq2x1UI.getHomeResult( input, 1 ) + separator);
		}
		
		if (strJieguo.length() > 1) 
			strJieguo.deleteCharAt(strJieguo.length() -1);
		
		return strJieguo.toString();
	}
	
	/**
	 * 以6个选项对应的用户选择组成的HashMap, 解析出选择内容
	 * @param selectedMap
	 * @param input
	 * @return
	 */
	public String formatOddEven(HashMap<String, String> selectedMap, JjcAgainstBean.Match input)
	{
		// The first three keys show 胜/平/负 plainly and the last three carry the concede value as a
		// prefix; i = 4 shows concede + 平.
		if(selectedMap == null)
			return "";
		
		StringBuffer strJieguo = new StringBuffer("");
		for (int i = 0; i < 6; i ++)
		{
			if (selectedMap.get( Jczq2x1UI.oddsKeys[i] ) != null)
				strJieguo.append( (i > 2 ? input.getConcede() : "") + (i%3 == 0 ? winText : (i%3 == 1 ? drawText : loseText)) + separator );
		}
		
		if (strJieguo.length() > 1)
			strJieguo.deleteCharAt( strJieguo.length() -1 );
		
		return strJieguo.toString();
	}
	
    
	/**
	 * Asks for confirmation only when there are selections; otherwise it clears and closes at
	 * once.
	 */
	public void handleBack() {
		if (!BetSubJjcUI.selectedKeys.isEmpty()) {
			showExitDialog();
		} else {
			onBetFinished();
		}
	}
	
	/**
	 * Cancel just closes the dialog. Confirm clears every selection and closes the screen.
	 */
	public void showExitDialog() {
		final CustomDialog dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		dialog.showTitleAndMessage("提示", getString(R.string.aicai_lottery_exitXH_alert));
		dialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(getString(R.string.aicai_lottery_confirm), new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onBetFinished();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onBetFinished() {
		clearBets();
		releaseResources();
	}
	
	/**
	 * The lists are static members of BetSubJjcUI, so clearing them here also empties the
	 * selection screen.
	 */
	public void clearBets() {
		BetSubJjcUI.selectedKeys.clear();
		BetSubJjcUI.selectedBets.clear();
		betListAdapter.notifyDataSetChanged();
		bottomControl.reset();
	}
	
	/**
	 * Finishes the host and nulls the helpers and maps. After this, calculateBet and initSelection
	 * would fail, so nothing may call them.
	 */
	public void releaseResources() {
		cancelCalcThread();
		hostActivity.finish();
		cleanup();
		matchInitializer = null;
		betList = null;
		betListAdapter = null;
		ggCodeMap.clear();
		ggCodeMap = null;
		ggDetailMap.clear();
		ggDetailMap = null;	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that it takes the same confirm path as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截后退键
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	


}
