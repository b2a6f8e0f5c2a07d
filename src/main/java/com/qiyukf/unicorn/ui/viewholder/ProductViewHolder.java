/*
 * Renders a product card from a ProductAttachment: title, thumbnail, description and note on a
 * side-dependent background. bindData stores the attachment, and onItemClick reads it again, so a
 * tap opens the URL of the last bound product. The image is loaded only for http, https and file
 * sources, with a default thumbnail otherwise or on failure. A tapped URL goes to the app's
 * OnMessageItemClickListener when one is set, otherwise to an ACTION_VIEW intent.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.nim.uikit.session.viewholder.MessageViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.protocol.attach.message.ProductAttachment;

public class ProductViewHolder extends MessageViewHolderBase {

    private View contentView;
    private TextView titleView;
    private ImageView imageView;
    private TextView descriptionView;
    private TextView noteView;

    /**
     * Set in bindData and read by onItemClick, so a click before the first bind has no product to
     * use.
     */
    private ProductAttachment product;

    @Override
    protected final int getLayoutResId() {
        return R.layout.ysf_message_item_product;
    }

    @Override
    protected final void initViews() {
        contentView = findViewById(R.id.ysf_product_content);
        titleView = (TextView) findViewById(R.id.ysf_product_title);
        imageView = (ImageView) findViewById(R.id.ysf_product_image);
        descriptionView = (TextView) findViewById(R.id.ysf_product_description);
        noteView = (TextView) findViewById(R.id.ysf_product_note);
    }

    @Override
    protected final void bindData() {
        product = (ProductAttachment) message.getAttachment();
        contentView.setBackgroundResource(isLeft() ? getLeftBackground() : getRightBackground());
        titleView.setText(product.getTitle());
        if (product.getPicture() != null) {
            String src = product.getPicture().trim();
            // The source is trimmed first, so a value with leading spaces before its https scheme
            // still loads; any other scheme falls back to the default thumbnail.
            if (src.startsWith("http://") || src.startsWith("https://") || src.startsWith("file://")) {
                // The request uses the image view's width and height as measured at bind time.
                ImageLoaderHelper.loadImage(src, imageView.getWidth(), imageView.getHeight(), new ImageLoaderListener() {

                    @Override
                    public void onLoadComplete(@NonNull Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {
                        imageView.setImageResource(R.drawable.ysf_message_product_default_thumb);
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.ysf_message_product_default_thumb);
            }
        } else {
            imageView.setImageResource(R.drawable.ysf_message_product_default_thumb);
        }
        noteView.setText(product.getNote());
        descriptionView.setText(product.getDescription());
    }

    @Override
    protected final int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected final int getContentPaddingRight() {
        return 0;
    }

    @Override
    protected final void onItemClick() {
        if (product.getUrl() != null) {
            String url = product.getUrl().trim();
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getScheme())) {
                url = "http://" + url;
                uri = Uri.parse(url);
            }
            // Any exception from opening the URL, such as no activity being able to handle the
            // intent, is swallowed and the tap does nothing.
            try {
                OnMessageItemClickListener onMessageItemClickListener = UnicornSdk.getOptions().onMessageItemClickListener;
                if (onMessageItemClickListener == null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    onMessageItemClickListener.onURLClicked(context, url);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private int getLeftBackground() {
        UICustomization uiCustomization = UnicornSdk.getOptions().uiCustomization;
        // A resource id of 0 or below counts as unset and falls back to the built-in selector;
        // getRightBackground applies the same rule.
        if (uiCustomization == null || uiCustomization.msgRichTextItemBackgroundLeft <= 0) {
            return R.drawable.ysf_message_item_product_left_selector;
        }
        return uiCustomization.msgRichTextItemBackgroundLeft;
    }

    private int getRightBackground() {
        UICustomization uiCustomization = UnicornSdk.getOptions().uiCustomization;
        if (uiCustomization == null || uiCustomization.msgRichTextItemBackgroundRight <= 0) {
            return R.drawable.ysf_message_item_product_right_selector;
        }
        return uiCustomization.msgRichTextItemBackgroundRight;
    }
}
