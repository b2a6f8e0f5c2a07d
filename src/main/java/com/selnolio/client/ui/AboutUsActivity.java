/*
 * Screen that shows the app's version and closes when the back image is tapped.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolio.client.comm.BuildInfoHelper;
import com.selnolio.ui.R;

public class AboutUsActivity extends BaseActivity {

    private TextView mTextVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mTextVersion = (TextView) findView(R.id.text_version);
        // Shows "V" followed by the version name; for example, a version name of 2.1.0 is
        // displayed as V2.1.0.
        mTextVersion.setText("V" + BuildInfoHelper.getVersionName());
        findViewById(R.id.image_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the previous one on the back stack.
                finish();
            }
        });
    }
}
