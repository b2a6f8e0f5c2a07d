// Stand-in for the SDK's chat screen: shows the title and the product card the app handed over.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.adapter.ViewHolderAdapter;
import com.qiyukf.nim.uikit.common.adapter.ViewHolderFactory;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.protocol.attach.message.ProductAttachment;
import com.qiyukf.unicorn.ui.viewholder.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConsultActivity extends Activity {

    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        List<IMMessage> messages = new ArrayList<>();
        ConsultSource source = Unicorn.source;
        if (source != null && source.productDetail != null) {
            messages.add(MessageBuilder.createCustomMessage(UnicornSdk.getAppKey(), SessionTypeEnum.Ysf,
                    new ProductAttachment(source.productDetail)));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ViewHolderAdapter<>(this, messages, new ViewHolderFactory() {
            @Override
            public int getViewHolderCount() {
                return 1;
            }

            @Override
            public Class<?> getViewHolderClass(int position) {
                return ProductViewHolder.class;
            }
        }));
        root.addView(list);
        setContentView(root);
    }
}
