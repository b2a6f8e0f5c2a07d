// Stand-in for the SDK's evaluation dialog, built in code: one choice per option, a remark and a submit button.
package com.qiyukf.unicorn.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qiyukf.unicorn.protocol.attach.message.EvaluationAttachment;

import java.util.List;

public class EvaluationDialog extends Dialog {

    public interface OnSubmitListener {

        void onSubmit(int optionIndex, String remark);

        /** @param now true when a choice was made but not submitted */
        void onDismiss(boolean now);
    }

    private final RadioGroup options;
    private final EditText remark;
    private final Button submit;
    private final ProgressBar loading;
    private OnSubmitListener listener;

    public EvaluationDialog(Context context, EvaluationAttachment attachment) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        options = new RadioGroup(context);
        List<?> list = attachment.getEvaluation() != null ? attachment.getEvaluation().getOptions() : null;
        for (int i = 0; list != null && i < list.size(); i++) {
            RadioButton option = new RadioButton(context);
            option.setId(i + 1);
            option.setText(String.valueOf(list.get(i)));
            options.addView(option);
        }
        remark = new EditText(context);
        submit = new Button(context);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && options.getCheckedRadioButtonId() > 0) {
                    listener.onSubmit(options.getCheckedRadioButtonId() - 1, remark.getText().toString());
                }
            }
        });
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        root.addView(options);
        root.addView(remark);
        root.addView(submit);
        root.addView(loading);
        setContentView(root);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(options.getCheckedRadioButtonId() > 0);
                }
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void setButtonEnabled(boolean enabled) {
        submit.setEnabled(enabled);
    }

    public void setLoading(boolean on) {
        loading.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Clears the choice, the remark and the loading state. */
    public void reset() {
        options.clearCheck();
        remark.setText("");
        setButtonEnabled(true);
        setLoading(false);
    }
}
