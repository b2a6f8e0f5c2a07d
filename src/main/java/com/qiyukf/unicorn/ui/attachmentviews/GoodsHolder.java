/*
 * Renders a single goods card message. GoodsInfoView holds the six views of a goods row and fills
 * them from a Goods object. It is public and static so that OrderListHolder can reuse it for the
 * goods rows in its order lists. This holder wraps its content layout in one GoodsInfoView and
 * binds the card's goods to it on each bind.
 */
package com.qiyukf.unicorn.ui.attachmentviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoadHelper;
import com.qiyukf.nim.uikit.common.util.screen.ScreenUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attachment.bot.card.GoodsCard;

/**
 * 电商消息
 */
public class GoodsHolder extends BaseAttachmentHolder {

    private GoodsInfoView goodsInfo;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_goods;
    }

    @Override
    protected final void inflateContentView() {
        View goodsContent = findViewById(R.id.ysf_goods_content);
        goodsInfo = new GoodsInfoView(goodsContent);
    }

    @Override
    protected final void bindContentView() {
        super.bindContentView();

        GoodsCard attachment = (GoodsCard) message.getAttachment();
        goodsInfo.bind(attachment.getGoods());
    }

    /**
     * Views are found by id under the given root, so any layout that contains these ids can be
     * wrapped, including list rows.
     */
    public static class GoodsInfoView {

        private ImageView image;
        private TextView name;
        private TextView sku;
        private TextView price;
        private TextView count;
        private TextView state;

        public GoodsInfoView(View root) {
            image = (ImageView) root.findViewById(R.id.ysf_iv_goods_img);
            name = (TextView) root.findViewById(R.id.ysf_tv_goods_name);
            sku = (TextView) root.findViewById(R.id.ysf_tv_goods_sku);
            price = (TextView) root.findViewById(R.id.ysf_tv_goods_price);
            count = (TextView) root.findViewById(R.id.ysf_tv_goods_count);
            state = (TextView) root.findViewById(R.id.ysf_tv_goods_state);
        }

        public final void bind(GoodsCard.Goods goods) {
            // The thumbnail is requested at 60dp by 60dp.
            int width = ScreenUtil.dpToPx(60);
            int height = ScreenUtil.dpToPx(60);
            ImageLoadHelper.loadImage(goods.getImage(), image, width, height);
            name.setText(goods.getName());
            sku.setText(goods.getSku());
            price.setText(goods.getPrice());
            count.setText(goods.getCount());
            state.setText(goods.getState());
        }
    }
}
