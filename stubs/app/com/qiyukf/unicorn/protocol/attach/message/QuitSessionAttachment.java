// Stand-in for the SDK's session-ended separator message.
package com.qiyukf.unicorn.protocol.attach.message;

import com.qiyukf.unicorn.protocol.attach.custom.SeparatorAttachment;

public class QuitSessionAttachment extends SeparatorAttachment {
}
