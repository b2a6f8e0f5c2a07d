/*
 * Single no-argument callback fired for the update commit action.
 */
package com.selnolio.versionchecklib.callback;

/**
 * 更新
 */

public interface CommitClickListener {
    void onCommitClick();
}
