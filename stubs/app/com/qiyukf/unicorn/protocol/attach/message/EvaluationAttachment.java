// Stand-in for the SDK's evaluation message: the options offered and, once given, the score.
package com.qiyukf.unicorn.protocol.attach.message;

import android.content.Context;

import com.qiyukf.unicorn.protocol.attach.model.evaluation.Evaluation;

public class EvaluationAttachment extends com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment {

    private transient Evaluation evaluation;

    /** -1 means not evaluated yet. */
    public void setScore(int score) {
        put("score", score);
    }

    public void setRemark(String remark) {
        put("remark", remark);
    }

    public void setPlatform(String platform) {
        put("platform", platform);
    }

    public void setEvaluation(com.qiyukf.unicorn.protocol.attach.notification.evaluation.Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    public Evaluation getEvaluation() {
        return evaluation;
    }

    public void setSessionId(long sessionId) {
        put("sessionId", sessionId);
    }

    public long getSessionId() {
        return json.optLong("sessionId");
    }

    public boolean isEvaluated() {
        return json.optInt("score", -1) != -1;
    }

    /** The label of the chosen option. */
    public CharSequence getDisplayText(Context context) {
        if (evaluation != null && evaluation.getOptions() != null) {
            for (Object option : evaluation.getOptions()) {
                if (((Evaluation.Option) option).getValue() == json.optInt("score")) {
                    return "已评价：" + option;
                }
            }
        }
        return "已评价";
    }
}
