/*
 * Renders two custom messages through ViewHolderAdapter, with a factory that maps position 0 to
 * ProductViewHolder and position 1 to SeparatorViewHolder, then checks the bound texts and where a
 * click goes. A click on the product content is expected to reach the onMessageItemClickListener
 * set in YSFOptions before init, which collects the URL it is given.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.adapter.ViewHolderAdapter;
import com.qiyukf.nim.uikit.common.adapter.ViewHolderFactory;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.protocol.attach.message.ProductAttachment;
import com.qiyukf.unicorn.protocol.attach.message.QuitSessionAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewHolderTest {

    @Test
    public void bindsProductCardAndSeparator() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> clicked = new ArrayList<>();
        YSFOptions options = new YSFOptions();
        // Set before Unicorn.init; the lambda records every URL it receives.
        options.onMessageItemClickListener = (Context context, String url) -> clicked.add(url);
        Unicorn.init(app, "key", options, null);
        IMMessage product = MessageBuilder.createCustomMessage("s", SessionTypeEnum.Ysf, new ProductAttachment(
                new ProductDetail.Builder().setTitle("仓库A").setDesc("200平").setUrl("example.com/p").create()));
        // Marked incoming; the quit message keeps its default direction.
        product.setDirect(MsgDirectionEnum.In);
        IMMessage quit = MessageBuilder.createCustomMessage("s", SessionTypeEnum.Ysf, new QuitSessionAttachment());
        ViewHolderAdapter<IMMessage> adapter = new ViewHolderAdapter<>(app, Arrays.asList(product, quit), new ViewHolderFactory() {
            @Override
            public int getViewHolderCount() {
                return 2;
            }

            @Override
            public Class<?> getViewHolderClass(int position) {
                // The holder is chosen by position alone, not by attachment, so the message list
                // must keep the product first and the quit message second.
                return position == 0 ? ProductViewHolder.class : SeparatorViewHolder.class;
            }
        });

        // convertView is null, so the holder has to create and bind a fresh view.
        View card = adapter.getView(0, null, new FrameLayout(app));
        assertEquals("仓库A", text(card, R.id.ysf_product_title));
        assertEquals("200平", text(card, R.id.ysf_product_description));
        card.findViewById(R.id.ysf_product_content).performClick();
        assertEquals(Arrays.asList("http://example.com/p"), clicked);

        View separator = adapter.getView(1, null, new FrameLayout(app));
        // The separator is expected to show the quit-session tip string resource.
        assertEquals(app.getString(R.string.ysf_msg_quit_session_tips), text(separator, R.id.ysf_message_item_separator_text));
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
