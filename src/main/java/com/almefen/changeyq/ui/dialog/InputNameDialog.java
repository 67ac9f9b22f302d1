/*
 * Full-screen dialog that asks for a name. Save passes non-empty text to the callback and closes
 * the dialog. An empty field shows a toast and leaves the dialog open, and cancel only dismisses.
 */
package com.almefen.changeyq.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.almefen.changeyq.R;

public class InputNameDialog extends Dialog {
    private final OnClickListener listener;
    private final Context context;
    private EditText editInput;
    private TextView tvSave;
    private String name;

    public InputNameDialog(@NonNull Context context, OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.listener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(String name);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inputname);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));//背景色
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        editInput = findViewById(R.id.edit_input);
        tvSave = findViewById(R.id.tv_save);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // name is overwritten only when the field has text. On a first save with an empty field it
        // stays null, so the toast branch runs.
        tvSave.setOnClickListener(v -> {
            if (editInput.getText().length() != 0) {
                name = String.valueOf(editInput.getText());
            }
            if (name != null && !name.equals("")) {
                // With a null listener nothing happens and the dialog stays open.
                if (listener != null) {
                    listener.onClick(name);
                    dismiss();
                }
            } else {
                Toast.makeText(getContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The dialog dismisses itself whenever it stops.
     */
    @Override
    protected void onStop() {
        dismiss();
    }
}
