// Stand-in for the SDK's evaluation model: the options a user may pick.
package com.qiyukf.unicorn.protocol.attach.model.evaluation;

import java.util.List;

public class Evaluation {

    public static class Option {
        protected int value;
        protected String text;

        public int getValue() {
            return value;
        }

        /** The option's label. */
        @Override
        public String toString() {
            return text;
        }
    }

    protected List<? extends Option> options;

    public List<?> getOptions() {
        return options;
    }
}
