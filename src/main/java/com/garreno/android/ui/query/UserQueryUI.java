/*
 * Shows one of four query fragments under a title bar and lets the user switch query type and time
 * period. onCreate must assign fragmentManager before initViews, because initViews looks the four
 * fragments up by id and then calls showSelectedFragment. Two fields hold the shared state:
 * selectedType picks the visible fragment, and selectedPeriod picks the day count that
 * getPeriodDays returns. The centre of the title opens a type popup. The right view opens a period
 * dialog, which clears the other fragments and clears and reloads the current one.
 */
package com.garreno.android.ui.query;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.garreno.android.ui.BaseFragmentUI;
import com.garreno.android.ui.control.CommonPopControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

public class UserQueryUI extends BaseFragmentUI implements View.OnClickListener {
    public LayoutInflater inflater;
    public CenterTitleControl titleControl;

    /**
     * periodLabels and periodDays line up by index, so the label shown and the day string returned
     * by getPeriodDays always come from the same selectedPeriod.
     */
    public String[] periodLabels = { "今天", "一周", "一个月", "三个月" };
    public String[] periodDays = { "1", "7", "30", "90" };
    public String[] queryTypeLabels = { "全部查询", "代购查询", "合买查询", "追号查询" };

    /**
     * The default index 3 means getPeriodDays returns "90" until the user picks another period;
     * selectedType 0 matches the first type label that initViews puts in the title.
     */
    public int selectedPeriod = 3;
    public int selectedType = 0;
    /**
     * Set while the type popup is open so that a second tap on the title does not open another
     * popup on top of it.
     */
    public boolean popupShowing = false;
    /**
     * The index is the query type and matches queryTypeLabels; every slot must be filled by
     * initViews before showSelectedFragment runs, because hide and show are called on all four.
     */
    public QueryFragmentUI fragments[] = new QueryFragmentUI[4];
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_query_user);

        setup();
        fragmentManager = this.getSupportFragmentManager();
        initViews();
    }

    public void showSelectedFragment() {
        // A new transaction is started on each call, because a committed transaction cannot be
        // committed again.
        fragmentTransaction = fragmentManager.beginTransaction();

        // Hiding all four, including the selected one, and then showing only
        // fragments[selectedType] leaves exactly one fragment visible whatever was shown before.
        for (int i = 0; i < fragments.length; i++) {
            fragmentTransaction.hide(fragments[i]);
        }

        fragmentTransaction.show(fragments[selectedType]).commit();

        // Called on startup and on every type switch, so the newly shown fragment is asked for its
        // first data each time.
        fragments[selectedType].firstQueryData();

    }

    /**
     * 重置其它fragment
     */
    public void resetOtherFragments() {
        // Only the fragments that are not selected get isInit set to true and their data cleared;
        // the current fragment is handled separately by the caller.
        for (int i = 0; i < fragments.length; i++) {
            if (selectedType != i) {
                fragments[i].isInit = true;
                fragments[i].clearAllData();
            }
        }
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        titleControl = (CenterTitleControl) findViewById(R.id.titleAllQuery);
        titleControl.addQueryTitle("全部查询");
        // A tap on the right view goes to this activity's onClick, which opens the period dialog.
        titleControl.rightView.setOnClickListener(this);
        titleControl.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inflater = LayoutInflater.from(this);

        // The four layout ids fix which fragment belongs to which query type index.
        fragments[0] = (QueryFragmentUI) fragmentManager.findFragmentById(R.id.fragment0);
        fragments[1] = (QueryFragmentUI) fragmentManager.findFragmentById(R.id.fragment1);
        fragments[2] = (QueryFragmentUI) fragmentManager.findFragmentById(R.id.fragment2);
        fragments[3] = (QueryFragmentUI) fragmentManager.findFragmentById(R.id.fragment3);

        showSelectedFragment();

        // 中间事件监视
        titleControl.centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!popupShowing) {
                    popupShowing = true;
                    // 显示下拉向上的箭头
                    titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_c_down_round_up);

                    // A new popup is built on each open; the current selectedType is passed in
                    // together with the labels and the number 3.
                    final CommonPopControl popup = new CommonPopControl(UserQueryUI.this);
                    popup.showArrayPopup(queryTypeLabels, 3, selectedType);
                    popup.showAsDropDown(v);

                    // 在Popwindow关闭时执行
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            // Runs on every dismissal, whether through a selection or otherwise,
                            // so the guard and the arrow image are always reset.
                            popupShowing = false;
                            // 显示下拉的向下的箭头
                            titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_c_down_round);
                        }
                    });

                    popup.setItemSelectedListener(new CommonPopControl.ItemSelectedListener() {

                        @Override
                        public void onItemSelected(int position, String label) {
                            // 关闭窗口
                            popup.dismiss();
                            // The title text is updated first, then selectedType, and only then
                            // showSelectedFragment, which reads selectedType to pick the fragment
                            // to show.
                            titleControl.queryTitleText.setText(label);
                            selectedType = position;
                            showSelectedFragment();
                        }
                    });
                }
            }
        });

    }

    /**
     * 获取天数
     */
    public String getPeriodDays() {
        // With the default selectedPeriod of 3 this returns "90"; after the dialog's second item
        // is picked (index 1) it returns "7".
        return periodDays[selectedPeriod];
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setItems(periodLabels, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index in periodLabels, so it can be used directly as
                // selectedPeriod.
                selectedPeriod = which;
                titleControl.intervalText.setText(periodLabels[selectedPeriod]);
                // The other fragments are only cleared here; the selected one is cleared and then
                // queried again right away with the new period.
                resetOtherFragments();
                fragments[selectedType].clearAllData();
                fragments[selectedType].queryData();
            }
        });
        dialog.create().show();
    }
}
