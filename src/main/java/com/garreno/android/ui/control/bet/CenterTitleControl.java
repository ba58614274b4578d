/*
 * A LinearLayout that builds one of several title bars on demand. Each add...Title method inflates
 * a layout resource and looks up its child views. It stores those views in the public fields so
 * callers can change them later, then appends the bar with addView at full width and wrap_content
 * height. The fields are shared by all add methods, so each call overwrites the references an
 * earlier call set; fields a method doesn't look up keep their old value, or null if none set
 * them. Some variants make the back button finish the given Activity, and others leave every
 * listener to the caller.
 */
package com.garreno.android.ui.control.bet;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * CenterTitleControl 居中标题栏显示投注界面
 */
public class CenterTitleControl extends LinearLayout {

  /**
   * Title view of the most recent add method that assigns it. setTitle writes through it, so after
   * two add calls it targets the second bar. addBackTitle, addLuckyCarTrendTitle's siblings
   * addK3Title and addQueryTitle differ: addBackTitle and addK3Title fill their title without
   * touching this field, and addQueryTitle uses queryTitleText instead.
   */
  public TextView titleText; // 标题栏显示标题的文本框

  /**
   * Thumbnail assigned by the bet, 11选5, ssq, ssqtc, jjc, query and score variants; addJjcTitle
   * hides it with GONE for some game types.
   */
  public ImageView jianImage; // 选号略缩图

  /**
   * Plain Button back control. The 11选5 variants use backImageButton instead and leave this field
   * as it was.
   */
  public Button backButton; // 标题的返回按钮

  /**
   * Right control. Depending on the variant it is hidden with INVISIBLE, shown with text, or given
   * a different background.
   */
  public Button rightButton; // 标题右边显示的按钮

  /**
   * Area exposed so callers can change the title background. In the ssq layouts it points to the
   * ssq_title_type view rather than R.id.viewTitle.
   */
  public View titleView; // 标题显示的视图，用于设置背景

  /**
   * Assigned only by addQueryTitle, which puts its title here instead of in titleText.
   */
  public TextView queryTitleText; // 查询的标题

  /**
   * Assigned only by addQueryTitle.
   */
  public View centerView; // 查期号和彩票种类的视图

  /**
   * Assigned only by addK3Title, from the k3_title_txt view.
   */
  public TextView subtitleText;// 投注界面的二级标题，显示在标题栏内

  /**
   * Assigned only by addK3Title.
   */
  public View k3TypeView;// 快3彩种的区分图标

  /**
   * Assigned by addQueryTitle and addKjListTitle.
   */
  public View rightView; // 查询结果用于覆盖的视图

  /**
   * Assigned only by addQueryTitle.
   */
  public TextView intervalText; // 往前多少期的文本框

  /**
   * May stay null, because only the bet, 11选5, luckycar trend and K3 variants look it up;
   * showXianHao guards against that.
   */
  public TextView xianHaoText; // 显示前二期的上期开奖号码

  /**
   * Assigned, together with gameIdImage and gameIdView, only by the two score variants.
   */
  public TextView gameIdText; // 显示比赛id的文本框

  public ImageView gameIdImage; // 显示比赛id的图片

  /**
   * addScoreTitleColored forces this area to VISIBLE; addScoreTitle leaves it at the layout's own
   * visibility.
   */
  public View gameIdView; // 显示比赛id的按钮区域

  /**
   * Assigned only by addBackTitle, which is why setRightClickListener works only after that call.
   */
  private RelativeLayout relRightLayout;

  /**
   * Assigned only by addJckjTitle, which may put the caller's listener on it.
   */
  public LinearLayout rightLayout;// 右侧按钮

  /**
   * Looked up inside rightLayout rather than the whole bar, so it is the image belonging to that
   * right-hand area.
   */
  public ImageView rightLayoutImage;

  /**
   * Kept from the constructor and used for every LayoutInflater.from call and resource lookup in
   * the add methods.
   */
  private Context context; // 上下文

  /**
   * Assigned by the two 11选5 variants only; the Button field backButton is not used there.
   */
  public ImageButton backImageButton; // 返回图标

  /**
   * Assigned by the 11选5 variants and addLuckyCarTrendTitle.
   */
  public ImageButton rightImageButton; // 设置图标

  /**
   * CenterTitleControl 该控件的构造函数
   * 
   * @param context : Context 上下文
   */
  public CenterTitleControl(Context context) {
    super(context);
    // The constructor only stores the context and builds no bar, so every view field stays null
    // until an add method runs.
    this.context = context;
  }

  /**
   * CenterTitleControl 该控件构造函数
   * 
   * @param context : Context 上下文
   * @param attrs : AttributeSet 属性集
   */
  public CenterTitleControl(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Same as the one-argument constructor: no bar is built here, so view fields stay null until
    // an add method is called.
    this.context = context;
  }

  /**
   * setTitle 设置标题方法
   * 
   * @param titleStr : String 标题
   */
  public void setTitle(String titleStr) {
    // Precondition: an add method that assigns titleText must already have run. On its own,
    // addBackTitle, addK3Title or addQueryTitle leaves titleText null.
    titleText.setText(titleStr);
  }

  /**
   * addBackTitle 增加返回标题
   * 
   * @param titleStr :
   * @param activity :
   */
  public void addBackTitle(final Activity activity, String titleStr) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    // Inflating with a null parent drops the root's own layout params. The addView call below
    // supplies full width and wrap_content height instead, and every add method follows this same
    // pattern.
    View titleBar = la.inflate(R.layout.aicai_lottery_title_trans, null);

    // The title goes into a local view, not titleText, so a later setTitle call doesn't change
    // this bar.
    TextView titleTextView = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleTextView.setText(titleStr);
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    // 右侧按钮
    relRightLayout = (RelativeLayout) titleBar.findViewById(R.id.relRight);
    // 标题布局
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);

    // The listener holds the activity passed in and finishes it on tap. Without this, the back
    // button in this layout does nothing.
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });
  }

  /**
   * 设置右键监听
   * 
   * @param listener :
   */
  public void setRightClickListener(OnClickListener listener) {
    // Valid only after addBackTitle, the single method that sets relRightLayout. Before that, the
    // field is null.
    relRightLayout.setOnClickListener(listener);
  }

  /**
   * addBetTitle 增加投注界面的标题栏
   * 
   * @param titleStr : String增加子界面的标题栏
   */
  public void addBetTitle(String titleStr) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;

    // Same layout as addTrendFlushTitle, addBetTitleHiddenRight and addTitleNoRight. This variant
    // attaches no listeners, so back and right behaviour come from the caller through backButton
    // and rightButton.
    View titleBar = la.inflate(R.layout.aicai_lottery_bet_title, null);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);
    titleView = titleBar.findViewById(R.id.viewTitle);
    jianImage = (ImageView) titleBar.findViewById(R.id.ivJian);

    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    // Looked up so that showXianHao can later make it visible.
    xianHaoText = (TextView) titleBar.findViewById(R.id.tvXianHao);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);

  }

  /**
   * 增加11选5投注标题
   * 
   * @param title :
   */
  public void addBetX115Title(String title) {
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // The 11选5 layout uses ImageButtons for back and right, so backButton and rightButton keep
    // whatever an earlier add call stored.
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_x115_title, null);
    titleText = (TextView) linearLayout.findViewById(R.id.txtTitle);
    titleText.setText(title);
    titleView = linearLayout.findViewById(R.id.viewTitle);
    jianImage = (ImageView) linearLayout.findViewById(R.id.ivJian);
    backImageButton = (ImageButton) linearLayout.findViewById(R.id.btnBack);

    rightImageButton = (ImageButton) linearLayout.findViewById(R.id.btnRight);
    xianHaoText = (TextView) linearLayout.findViewById(R.id.tvXianHao);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);

  }

  /**
   * 幸运飞艇投注标题，带有返回，视图和菜单
   * 
   * @param title
   */
  public void addBetX115TitleWithActions(String title) {
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Same layout and lookups as addBetX115Title. The steps after the lookups restyle the bar with
    // luckycar images, white title text and the luckycar action bar background.
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_x115_title, null);
    titleText = (TextView) linearLayout.findViewById(R.id.txtTitle);
    titleText.setText(title);
    titleView = linearLayout.findViewById(R.id.viewTitle);
    jianImage = (ImageView) linearLayout.findViewById(R.id.ivJian);
    backImageButton = (ImageButton) linearLayout.findViewById(R.id.btnBack);

    rightImageButton = (ImageButton) linearLayout.findViewById(R.id.btnRight);
    xianHaoText = (TextView) linearLayout.findViewById(R.id.tvXianHao);

    // Each ImageButton gets a new icon and a null background, so only the icon draws, without the
    // layout's button background behind it.
    backImageButton.setImageResource(R.drawable.aicai_lottery_luckycar_back);
    backImageButton.setBackgroundDrawable(null);

    rightImageButton.setImageResource(R.drawable.aicai_lottery_luckycar_menu);
    rightImageButton.setBackgroundDrawable(null);

    // Title colour and whole-bar background are set through AppUtils helpers, which receive the
    // resource ids and the stored context.
    AppUtils.setTextColorRes(titleText, R.color.aicai_lottery_white, context);
    AppUtils.setViewBackgroundRes(linearLayout, R.drawable.aicai_lottery_luckycar_actionbar, context);
    // GONE also removes the tvLine view's space from the layout, unlike INVISIBLE.
    linearLayout.findViewById(R.id.tvLine).setVisibility(GONE);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);
  }

  /**
   * 幸运飞艇走势图标题
   * 
   * @param title
   */
  public void addLuckyCarTrendTitle(String title) {
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Only titleText, rightImageButton and xianHaoText are updated. The back fields and titleView
    // keep values from any earlier call.
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_luckycartrend_title, null);
    titleText = (TextView) linearLayout.findViewById(R.id.txtTitle);
    titleText.setText(title);

    rightImageButton = (ImageButton) linearLayout.findViewById(R.id.btnRight);
    xianHaoText = (TextView) linearLayout.findViewById(R.id.tvXianHao);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);
  }

  /**
   * showXianHao 显示现号方法
   */
  public void showXianHao() {
    // The guard covers the case where no variant that looks up tvXianHao has run. Otherwise this
    // shows the most recently found view, which may belong to an earlier bar.
    if (xianHaoText != null)
      xianHaoText.setVisibility(View.VISIBLE);
  }

  /**
   * addTrendFlushTitle 增加遗漏刷新标题
   * 
   * @param titleStr : String 标题
   */
  public void addTrendFlushTitle(String titleStr) {
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Same layout as addBetTitle. Only the right button's background changes, and neither button
    // gets a listener here.
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_title, null);
    titleText = (TextView) linearLayout.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);

    backButton = (Button) linearLayout.findViewById(R.id.btnBack);
    rightButton = (Button) linearLayout.findViewById(R.id.btnRight);
    // The right button now shows the refresh drawable; its click handling is left to the caller
    // through rightButton.
    rightButton.setBackgroundResource(R.drawable.aicai_lottery_trend_flush);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);
  }

  /**
   * addBetTitleHiddenRight
   * 
   * @param titleStr : String
   * @param activity : Activity
   */
  public void addBetTitleHiddenRight(String titleStr, final Activity activity) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    View titleBar = la.inflate(R.layout.aicai_lottery_bet_title, null);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
    rightButton.setVisibility(View.INVISIBLE);// 隐藏右侧按钮

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // The bar is added before the back listener is set. The order doesn't matter, because the
    // button reference is already held.
    addView(titleBar, layoutParams);

    // 返回按钮
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });

  }

  /**
   * addCurrentDrawTitle 添加当期开奖信息标题
   * 
   * @param type : String 类型
   * @param needLink : int 标题种类，1为近期开奖，2为开奖详情
   * @param activity :
   */
  public void addCurrentDrawTitle(final String type, int needLink, final Activity activity) {

    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Current-draw layout. Both buttons get listeners below, so callers need not wire them.
    View titleBar = la.inflate(R.layout.aicai_lottery_bet_title_curkj, null);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    // needLink 1 appends "-近期开奖" and 2 appends "-开奖详情" to the name mapped from type, so a type
    // mapped to "X" with needLink 2 gives "X-开奖详情". Any other needLink leaves the layout's default
    // text.
    if (needLink == 1) {
      titleText.setText((String) LotteryCodes.PLAY_TYPE_NAMES.get(type) + "-近期开奖");
    } else if (needLink == 2) {
      titleText.setText((String) LotteryCodes.PLAY_TYPE_NAMES.get(type) + "-开奖详情");
    }
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    // 标题布局
    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);
    // 返回按钮
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });
    rightButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        // A null or empty type makes the right button do nothing. Otherwise
        // AppUtils.navigateToLottery is called with the activity and type.
        if (type != null && !type.equalsIgnoreCase("")) {
          AppUtils
              .navigateToLottery(activity, type);
        }
      }
    });
  }

  /**
   * addSsqTitle 双色球界面增加大标题和类型
   * 
   * @param titleStr : String BetActivity标题
   * @param activity : Activity 活动界面
   * @param siClazz : 右侧旁边按钮打开的界面
   */
  public void addSsqTitle(String titleStr, final Activity activity, final Class<?> siClazz) {
    // 使用透明蒙版的标题
    LayoutParams layoutParams;
    // The inflater is used inline here instead of through a local variable; the null-parent and
    // addView pattern is the same.
    View titleBar =
        LayoutInflater.from(context).inflate(R.layout.aicai_lottery_bet_title_ssq, null);

    // This layout's title id is ssq_title_ssq, not txtTitle, so setTitle writes to that view.
    titleText = (TextView) titleBar.findViewById(R.id.ssq_title_ssq);
    Button bb = (Button) titleBar.findViewById(R.id.btnRightBeside);
    jianImage = (ImageView) titleBar.findViewById(R.id.ivJian);
    // The beside button is forced visible and opens siClazz from activity through AppUtils. It
    // isn't kept in a field, so callers can't reach it afterwards.
    bb.setVisibility(View.VISIBLE);
    bb.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.startActivityByClass(activity,
            siClazz);
      }
    });

    // titleView here is the ssq type view, so background changes made through titleView land on
    // that area.
    titleView = titleBar.findViewById(R.id.ssq_title_type);
    titleText.setText(titleStr);
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);
  }

  /**
   * addSsqTcTitle 增加双色球拖胆的标题
   * 
   * @param titleStr : String标题栏信息
   */
  public void addSsqTcTitle(String titleStr) {
    // 使用透明蒙版的标题
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Same field mapping as addSsqTitle, without the beside button. Neither button gets a
    // listener.
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_title_ssqtc, null);
    titleText = (TextView) linearLayout.findViewById(R.id.ssq_title_ssq);
    jianImage = (ImageView) linearLayout.findViewById(R.id.ivJian);
    titleView = linearLayout.findViewById(R.id.ssq_title_type);
    titleText.setText(titleStr);
    backButton = (Button) linearLayout.findViewById(R.id.btnBack);
    rightButton = (Button) linearLayout.findViewById(R.id.btnRight);
    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);
  }

  /**
   * 添加快3标题
   * 
   * @param titleStr :
   */
  public void addK3Title(String titleStr) {
    // 使用透明蒙版的标题
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // titleText isn't assigned here. The title view is filled once with a trailing "-", so "T"
    // becomes "T-", and later text changes go through subtitleText.
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_title_k3, null);

    backButton = (Button) linearLayout.findViewById(R.id.btnBack);
    rightButton = (Button) linearLayout.findViewById(R.id.btnRight);
    ((TextView) linearLayout.findViewById(R.id.k3_title_k3)).setText(titleStr + "-");

    // 快3彩种图标
    k3TypeView = linearLayout.findViewById(R.id.k3_title_type);
    // 选号类型
    subtitleText = (TextView) linearLayout.findViewById(R.id.k3_title_txt);

    // Looked up so showXianHao can reveal it on the K3 bar.
    xianHaoText = (TextView) linearLayout.findViewById(R.id.tvXianHao);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);
  }

  /**
   * addJjcTitle 竞技彩增加大标题
   * 
   * @param titleStr : String 标题信息
   * @param gameType : String游戏类型
   */
  public void addJjcTitle(String titleStr, String gameType) {
    // 使用透明蒙版的标题
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_title_jjc, null);
    titleText = (TextView) linearLayout.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);

    titleView = linearLayout.findViewById(R.id.viewTitle);

    backButton = (Button) linearLayout.findViewById(R.id.btnBack);
    rightButton = (Button) linearLayout.findViewById(R.id.btnRight);
    jianImage = (ImageView) linearLayout.findViewById(R.id.ivJian);

    // SHENG_FU_GUO_GUAN and "jjyh" hide the thumbnail with GONE, and "jjyh" also swaps the right
    // button's background. gameType is only passed as an argument to equals, so null falls through
    // to the layout defaults.
    if (LotteryCodes.SHENG_FU_GUO_GUAN.equals(gameType) || "jjyh".equals(gameType)) {
      jianImage.setVisibility(View.GONE);
    }
    if("jjyh".equals(gameType)){
      rightButton.setBackgroundResource(R.drawable.aicai_lottery_title_jjyh);
    }

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);
  }

  /**
   * addJjcCfmTitle 增加竞技彩胜负彩确认标题
   * 
   * @param titleStr : String 标题信息
   * @param activity : Activity 活动界面
   */
  public void addJjcCfmTitle(String titleStr, Activity activity) {
    // 使用透明蒙版的标题
    LayoutInflater inflater =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Confirm layout. Neither button gets a listener here, so callers wire both through backButton
    // and rightButton.
    View linearLayout = inflater.inflate(R.layout.aicai_lottery_bet_title_jjccfm, null);

    titleText = (TextView) linearLayout.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);

    backButton = (Button) linearLayout.findViewById(R.id.btnBack);
    rightButton = (Button) linearLayout.findViewById(R.id.btnRight);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(linearLayout, layoutParams);
  }

  /**
   * addTitleNoRight 隐藏右侧按钮的标题栏
   * 
   * @param titleStr :
   * @param activity :
   */
  public void addTitleNoRight(String titleStr, final Activity activity) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Builds the same bar as addBetTitleHiddenRight: bet layout, right button INVISIBLE, back
    // button finishing the given activity.
    View titleBar = la.inflate(R.layout.aicai_lottery_bet_title, null);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    rightButton.setVisibility(View.INVISIBLE);// 隐藏右侧按钮

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);

    // 返回按钮
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });

  }

  /**
   * addKjTitle 开奖界面使用的标题栏
   * 
   * @param titleStr : String开奖界面标题
   * @param activity : Activity活动界面
   */
  public void addKjTitle(String titleStr, final Activity activity) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Draw-result layout. The right button is hidden here, and addKjTitleWithButton shows it
    // instead.
    View titleBar = la.inflate(R.layout.aicai_lottery_bet_kj_title, null);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    rightButton.setVisibility(View.INVISIBLE);// 隐藏右侧按钮

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);

    // 返回按钮
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });
  }

  /**
   * Like addKjTitle, but the right button is made visible with buttonStr as its text. Its click
   * handling is left to the caller through rightButton.
   */
  public void addKjTitleWithButton(String titleStr, String buttonStr, final Activity activity) {

    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    View titleBar = la.inflate(R.layout.aicai_lottery_bet_kj_title, null);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    rightButton.setVisibility(View.VISIBLE);// 显示右侧按钮
    rightButton.setText(buttonStr);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);

    // 返回按钮
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });
  }

  /**
   * addQueryTitle 查询界面使用的标题栏
   * 
   * @param titleStr : String 查询标题
   */
  public void addQueryTitle(String titleStr) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Query layout. The title goes to queryTitleText, not titleText, and centerView, rightView and
    // intervalText are exposed for the caller; only the back button reference is stored, with no
    // listener.
    View titleBar = la.inflate(R.layout.aicai_lottery_bet_title_query, null);

    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    centerView = titleBar.findViewById(R.id.viewCenter);
    rightView = titleBar.findViewById(R.id.viewRight);

    intervalText = (TextView) titleBar.findViewById(R.id.tvInterval);
    queryTitleText = (TextView) titleBar.findViewById(R.id.tvTitle);
    queryTitleText.setText(titleStr);
    jianImage = (ImageView) titleBar.findViewById(R.id.ivJian);

    // 标题布局
    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);

  }

  /**
   * addScoreTitle 添加竞彩比分显示的标题
   * 
   * @param titleStr : String标题
   */
  public void addScoreTitle(String titleStr) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    View titleBar = la.inflate(R.layout.aicai_lottery_score_title, null);

    // The score layout uses the same txtTitle, btnBack and btnRight ids as the bet layouts, so
    // setTitle and the button fields work here as well.
    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);

    titleView = titleBar.findViewById(R.id.viewTitle);

    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    jianImage = (ImageView) titleBar.findViewById(R.id.ivJian);

    // Game-id text, image and area are stored so callers can update them. Their visibility is left
    // as the layout defines it.
    gameIdText = (TextView) titleBar.findViewById(R.id.txtGameId);
    gameIdImage = (ImageView) titleBar.findViewById(R.id.ivGameId);
    gameIdView = titleBar.findViewById(R.id.viewGameId);

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);
  }

  // 蓝色背景、白色文字的比分标题
  public void addScoreTitleColored(String titleStr) {
    // 使用透明蒙版的标题
    LayoutInflater la =
        LayoutInflater.from(context);
    LayoutParams layoutParams;
    // Same layout and lookups as addScoreTitle, then recoloured: the linearTitle container gets
    // the jjc background, both texts turn white, and the back button gets its own background.
    View titleBar = la.inflate(R.layout.aicai_lottery_score_title, null);

    View sss = titleBar.findViewById(R.id.linearTitle);// 改成蓝色背景
    sss.setBackgroundResource(R.drawable.aicai_lottery_title_jjc);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    // getColor resolves the colour id through the stored context's resources at call time.
    titleText.setTextColor(context.getResources().getColor(R.color.aicai_lottery_white));// 改成白色


    titleText.setText(titleStr);

    titleView = titleBar.findViewById(R.id.viewTitle);

    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    backButton.setBackgroundResource(R.drawable.aicai_lottery_title_back_zc);
    rightButton = (Button) titleBar.findViewById(R.id.btnRight);

    jianImage = (ImageView) titleBar.findViewById(R.id.ivJian);

    gameIdText = (TextView) titleBar.findViewById(R.id.txtGameId);
    gameIdText.setTextColor(context.getResources().getColor(R.color.aicai_lottery_white));// 改成白色


    gameIdImage = (ImageView) titleBar.findViewById(R.id.ivGameId);
    gameIdView = titleBar.findViewById(R.id.viewGameId);
    // addScoreTitle leaves this area at the layout's visibility; here it is always shown.
    gameIdView.setVisibility(View.VISIBLE);// 让整个viewgame显示出来

    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);
  }

  /**
   * 加载竞彩出况标题栏
   * 
   * @param titleStr :标题
   * @param buttonStr : 按钮名字
   * @param activity :
   */
  public void addJckjTitle(String titleStr, String buttonStr, final Activity activity,
      OnClickListener listener) {
    LayoutParams layoutParams;
    // The jckj layout adds a right-hand LinearLayout with an image, alongside a text button.
    View titleBar = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_tile_jckj, null);
    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);
  
    backButton = (Button) titleBar.findViewById(R.id.btnBack);
    rightLayout = ((LinearLayout) titleBar.findViewById(R.id.layout_btn_right));
    rightLayoutImage = (ImageView) rightLayout.findViewById(R.id.btn_layout_right);
    // A null listener leaves rightLayout without a click handler. rightButton never receives one
    // in this method.
    if (listener != null) {
      rightLayout.setOnClickListener(listener);
    }

    rightButton = (Button) titleBar.findViewById(R.id.btnRight);
    // The right button is shown with buttonStr as its text, whatever the layout's default
    // visibility.
    rightButton.setVisibility(View.VISIBLE);// 显示右侧按钮
    rightButton.setText(buttonStr);
    // 标题布局
    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });
  }

  /**
   * 添加万能开奖的标题栏
   * 
   * @param titleStr :
   */
  public void addKjListTitle(String titleStr, final Activity activity) {
    LayoutParams layoutParams;
    // Only titleText, backButton and rightView are looked up, so rightButton and other fields keep
    // values from earlier calls.
    View titleBar =
        LayoutInflater.from(context).inflate(R.layout.aicai_lottery_bet_title_kjlist, null);

    titleText = (TextView) titleBar.findViewById(R.id.txtTitle);
    titleText.setText(titleStr);
    backButton = (Button) titleBar.findViewById(R.id.btnBack);

    rightView = titleBar.findViewById(R.id.viewRight);

    // 标题布局
    layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(titleBar, layoutParams);
    // The back button finishes the given activity; rightView gets no handler here.
    backButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(View v) {
        activity.finish();
      }
    });
  }
}
