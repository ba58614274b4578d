/*
 * Post-registration screen offering two paths: complete the profile in UserSubinfoUI, or skip to
 * DesktopUI. onCreate reads the phone-registration flag, builds the views, binds the listeners and
 * then requests an extend-set URL. The response goes to RegisSucInfoHandler, which reaches the
 * private button through the static accessor.
 */
package com.garreno.android.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.ExtendInfoParser;
import unnamed.RegisSucInfoHandler;
import unnamed.RequestParams;

public class UserRegisSucUI extends BaseUI {

    private Button perfectInfoButton;
    
    /**
     * Overwritten in onCreate by the "isPhoneReg" extra, which is null when the extra is absent.
     */
    private String phoneRegFlag = "0";

    // Accessor for the response handler
    public static Button getPerfectInfoButton(UserRegisSucUI ui) {
        return ui.perfectInfoButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_regis_suc);
        setup();
        phoneRegFlag = getIntent().getStringExtra("isPhoneReg");
        System.out.println("SsqTcUI isPhoneReg: " + phoneRegFlag);
        // Must come before bindClickListeners, which dereferences perfectInfoButton.
        initViews();
        bindClickListeners();
        loadExtendSetUrl();
    }

    private void initViews() {
        CenterTitleControl titleControl = (CenterTitleControl) findViewById(R.id.uiTitle);
        titleControl.addTitleNoRight("注册", this);
        perfectInfoButton = (Button) findViewById(R.id.btnWszl);
    }

    private void bindClickListeners() {
        perfectInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forwards pagetype "0" and the stored phone flag; the flag is read at click time,
                // not at bind time.
                AppUtils.startActivityWithTwoExtras(hostActivity, "0", "pagetype", phoneRegFlag, "isPhoneReg",
                        UserSubinfoUI.class);
                // Finishing removes this screen, so Back from the profile screen does not return
                // here.
                finish();
            }
        });
        findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The static flag is set before DesktopUI starts; this screen stays open on skip.
                DesktopUI.regDialogPending = true;
                AppUtils.startActivityWithExtra(hostActivity, "regSuc", "forwardType", DesktopUI.class);
            }
        });
    }

    public void loadExtendSetUrl() {
        // The URL comes from the boot configuration under the key "27".
        String extendSetUrl = BootConfigBean.getExtendSetUrl("27");
        // The parsed result is delivered to handler with request id 1.
        RequestParams params = new RequestParams(this, extendSetUrl, new ExtendInfoParser(), handler,
                1);
        netClient.submit(params);
    }

    /**
     * Initialized when the instance is constructed, so it already exists when onCreate submits the
     * request.
     */
    private Handler handler = new RegisSucInfoHandler(this);

}
