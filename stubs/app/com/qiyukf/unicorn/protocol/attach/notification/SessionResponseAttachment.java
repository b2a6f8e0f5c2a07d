// Stand-in for the SDK's answer to a session request (cmd 2): 200 session, 201/203 queue.
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;
import com.qiyukf.unicorn.protocol.attach.notification.evaluation.Evaluation.EvaluationOption;
import com.qiyukf.unicorn.protocol.attach.notification.model.Evaluation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SessionResponseAttachment extends CustomNotificationContent {

    public SessionResponseAttachment() {
        super(2);
    }

    /** Makes this a local answer for a request nobody answered: code 408. */
    public void initialize() {
        put("code", 408);
    }

    public void setSessionKey(String sessionKey) {
        put("sessionKey", sessionKey);
    }

    public int getCode() {
        return json.optInt("code");
    }

    public String getAgentAccount() {
        return str("agentAccount");
    }

    public String getAgentNick() {
        return str("agentNick");
    }

    public String getAgentHead() {
        return str("agentHead");
    }

    public long getAgentId() {
        return json.optLong("agentId");
    }

    public long getStaffId() {
        return json.optLong("staffId");
    }

    public long getGroupId() {
        return json.optLong("groupId");
    }

    public String getQueueKey() {
        return str("queueKey");
    }

    public long getQueueTime() {
        return json.optLong("queueTime");
    }

    public int getQueuePosition() {
        return json.optInt("queuePosition");
    }

    public boolean isQueueFlag() {
        return json.optBoolean("queueFlag");
    }

    public String getQueueGroup() {
        return str("queueGroup");
    }

    public long getSessionId() {
        return json.optLong("sessionId");
    }

    public int getSessionMode() {
        return json.optInt("sessionMode");
    }

    public int getRobotFirst() {
        return json.optInt("robotFirst");
    }

    /** null when the answer carries no evaluation settings; options are {"value", "name"}. */
    public Evaluation getEvaluation() {
        JSONObject source = json.optJSONObject("evaluation");
        if (source == null) {
            return null;
        }
        List<EvaluationOption> options = new ArrayList<>();
        JSONArray array = source.optJSONArray("options");
        for (int i = 0; array != null && i < array.length(); i++) {
            EvaluationOption option = new EvaluationOption();
            option.setScore(array.optJSONObject(i).optInt("value"));
            option.setText(array.optJSONObject(i).optString("name"));
            options.add(option);
        }
        Evaluation evaluation = new Evaluation();
        evaluation.setType(source.optInt("type"));
        evaluation.setOptions(options);
        return evaluation;
    }
}
