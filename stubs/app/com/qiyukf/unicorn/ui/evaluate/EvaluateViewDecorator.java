// Stand-in for the SDK's hook that restyles the evaluate menu item.
package com.qiyukf.unicorn.ui.evaluate;

import android.view.View;

public interface EvaluateViewDecorator {

    void decorate(View view);
}
