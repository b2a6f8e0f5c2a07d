/*
 * Shows an evaluation notice: once the attachment is evaluated, its display text appears in a
 * link-capable label, and before that a button opens an EvaluationDialog to pick an option and
 * enter content. On submit the chosen option index is mapped to that option's value and sent
 * through the session's evaluation manager, with the dialog disabled and showing loading until the
 * result arrives. The submitting flag, shared by the submit, result and dismiss callbacks, records
 * whether a submission is still wanted, so a failure that arrives after the user gave up on the
 * dialog shows no error toast.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.NotificationViewHolderBase;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.protocol.attach.message.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attach.model.evaluation.Evaluation;
import com.qiyukf.unicorn.ui.evaluate.EvaluationDialog;
import com.qiyukf.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.widget.dialog.ConfirmDialog;

public class EvaluationViewHolder extends NotificationViewHolderBase {

    private LinearLayout evalContainer;
    private Button evalButton;

    /**
     * Set on submit and cleared on success or when the user abandons the dialog; the failure
     * branch reads it to decide whether to toast.
     */
    boolean submitting = false;

    @Override
    protected final int getLayoutResId() {
        return R.layout.ysf_message_item_evaluation;
    }

    @Override
    protected final void initViews() {
        notificationLabel = (TextView) itemView.findViewById(R.id.message_item_notification_label);
        evalContainer = (LinearLayout) itemView.findViewById(R.id.message_item_evaluation);
        evalButton = (Button) itemView.findViewById(R.id.ysf_btn_message_item_evaluation);

        // Tips text size is applied only when positive and tips colour only when non-zero;
        // otherwise the layout's values stay.
        final UICustomization uiCustomization = UnicornSdk.getOptions().uiCustomization;
        if (uiCustomization != null) {
            if (uiCustomization.tipsTextSize > 0f) {
                notificationLabel.setTextSize(uiCustomization.tipsTextSize);
            }
            if (uiCustomization.tipsTextColor != 0) {
                notificationLabel.setTextColor(uiCustomization.tipsTextColor);
            }
        }
    }

    @Override
    protected final void bindData() {
        EvaluationAttachment attachment = (EvaluationAttachment) message.getAttachment();
        final boolean evaluated = attachment.isEvaluated();
        // Exactly one of the two is visible: the result label when evaluated, the evaluation
        // button container when not.
        notificationLabel.setVisibility(evaluated ? View.VISIBLE : View.GONE);
        evalContainer.setVisibility(evaluated ? View.GONE : View.VISIBLE);
        if (evaluated) {
            notificationLabel.setText(attachment.getDisplayText(context));
            // LinkMovementMethod lets links inside the display text be tapped.
            notificationLabel.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            evalButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The attachment is read again at click time rather than captured from this
                    // bind.
                    final EvaluationDialog dialog = new EvaluationDialog(context,
                            (EvaluationAttachment) message.getAttachment());
                    // Touching outside does not close the dialog, so only its own dismiss path,
                    // with its confirmation, can end it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnSubmitListener(new EvaluationDialog.OnSubmitListener() {

                        @Override
                        public void onSubmit(int optionIndex, String content) {
                            // Disabling the buttons while loading keeps a second submit from
                            // starting before this one returns.
                            dialog.setButtonEnabled(false);
                            dialog.setLoading(true);
                            submitting = true;
                            Evaluation evaluation = ((EvaluationAttachment) message.getAttachment()).getEvaluation();
                            if (evaluation.getOptions() != null) {
                                // optionIndex is a position in the options list, and the value
                                // sent is that option's value: index 2 sends the third option's
                                // getValue result.
                                int optionId = ((Evaluation.Option) evaluation.getOptions().get(optionIndex)).getValue();
                                UnicornSdk.getSessionManager().getEvaluationManager().submitEvaluation(message, optionId, content, new RequestCallbackWrapper() {
                                    @Override
                                    public void onResult(int code, Object result, Throwable exception) {
                                        // Any code other than 200 re-enables the dialog for
                                        // another try; the toast appears only if the user has not
                                        // abandoned the submission meanwhile.
                                        if (code != 200) {
                                            dialog.setButtonEnabled(true);
                                            dialog.setLoading(false);
                                            if (submitting) {
                                                ToastUtil.showShort(context.getString(R.string.ysf_evaluation_submit_net_error_text));
                                            }
                                        } else {
                                            // On success the flag is cleared before the dialog is
                                            // reset and cancelled.
                                            submitting = false;
                                            dialog.reset();
                                            dialog.cancel();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDismiss(boolean now) {
                            // When now is false the dialog is dropped at once; when true the user
                            // is asked to confirm leaving first.
                            if (!now) {
                                submitting = false;
                                dialog.reset();
                            } else {
                                ConfirmDialog.show(context, context.getString(R.string.ysf_evaluation_dialog_message),
                                        "是", "否", false, new ConfirmDialog.OnConfirmListener() {

                                            @Override
                                            public void onSelect(int index) {
                                                // Index 0 abandons the evaluation and clears the
                                                // flag; any other index shows the evaluation dialog
                                                // again.
                                                if (index == 0) {
                                                    dialog.reset();
                                                    submitting = false;
                                                } else {
                                                    dialog.show();
                                                }
                                            }
                                        });
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
    
}
