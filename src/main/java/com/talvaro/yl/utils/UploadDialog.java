/*
 * Shows a two-button dialog built from one layout and styled by R.style.mdialog. Callers construct
 * it, attach click listeners through the two setters, then show it. Neither setter dismisses the
 * dialog, so a listener that should close it must call dismiss itself.
 */
package com.talvaro.yl.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.talvaro.yl.R;

public class UploadDialog extends Dialog {
    private final Button refresh_btn_quXiao;
    private final Button refresh_btn_load;

    public UploadDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        // With a null parent, layout parameters on the layout's root element are not applied.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.upload_message_layout, null);
        refresh_btn_quXiao = (Button) inflate.findViewById(R.id.refresh_btn_quXiao);
        refresh_btn_load = (Button) inflate.findViewById(R.id.refresh_btn_load);
        setContentView(inflate);
    }

    public void setCanncelBtnClick(View.OnClickListener listener) {
        refresh_btn_quXiao.setOnClickListener(listener);
    }

    public void setOkUploadClick(View.OnClickListener listener) {
        refresh_btn_load.setOnClickListener(listener);
    }
}
