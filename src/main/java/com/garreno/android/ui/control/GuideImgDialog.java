/*
 * Dialog that shows a full-window guide image and closes when the image is tapped. showGuide
 * inflates the layout and adds it as content each time it is called. Only the "main" type sets a
 * specific image, and any other type keeps the layout's default background.
 */
package com.garreno.android.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.toucai.main.R;

public class GuideImgDialog extends Dialog {

    public Context context;
    public LayoutInflater inflater;
    public LinearLayout contentLayout;

    public GuideImgDialog(Context context) {

        super(context);

        this.context = context;

    }

    public GuideImgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);

        this.context = context;

    }

    public GuideImgDialog(Context context, int theme) {

        super(context, theme);

        this.context = context;

    }

    /**
     * 显示引导界面
     * @param showType main(主界面)
     */
    public void showGuide(final String showType) {

        this.inflater = LayoutInflater.from(this.context);
        this.contentLayout = (LinearLayout) this.inflater.inflate(R.layout.aicai_lottery_guide_img, null);
        // FILL_PARENT in both directions, so the image covers the dialog's whole window.
        addContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // Besides the tap below, the back key also cancels the dialog.
        setCancelable(true);

        View view = contentLayout.findViewById(R.id.imgBg);

        // Compared from the literal's side, so a null showType simply skips setting the image.
        if ("main".equals(showType)) {
            view.setBackgroundResource(R.drawable.aicai_lottery_n_guide_main);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

}
