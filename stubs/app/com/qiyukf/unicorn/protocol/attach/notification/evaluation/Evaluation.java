// Stand-in for the SDK's evaluation settings as the SDK builds them.
package com.qiyukf.unicorn.protocol.attach.notification.evaluation;

import java.util.List;

public class Evaluation extends com.qiyukf.unicorn.protocol.attach.model.evaluation.Evaluation {

    public static class EvaluationOption extends Option {

        public void setScore(int score) {
            value = score;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setOptions(List<EvaluationOption> options) {
        this.options = options;
    }
}
