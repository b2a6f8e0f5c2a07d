// Stand-in for the SDK's evaluation settings as a session answer carries them.
package com.qiyukf.unicorn.protocol.attach.notification.model;

public class Evaluation extends com.qiyukf.unicorn.protocol.attach.notification.evaluation.Evaluation {
}
