/*
 * Full-screen pager for browsing a list of images passed in the intent extras: the URLs, a
 * starting index, a default image id and a flag for local files. The adapter and the page listener
 * are set up only when the list is non-empty. After that, the listener keeps the "current/" label
 * in step with the selected page, and a second label shows the total.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.client.adapter.PhotoViewPagerAdapter;
import com.selnolio.client.widget.BigInterPicViewPager;
import com.selnolio.ui.R;

import java.util.ArrayList;

public class BrowserInterPicActivity extends BaseActivity {

    private ImageView mImageBack;
    private BigInterPicViewPager mViewPager;
    private LinearLayout mRlCotainer;
    private ArrayList<String> mDetailPicurls;
    private int mNum;
    private ImageView[] mSharePicsPoints;
    private int mDefimageId;
    private TextView mTextTotal;
    private TextView mTextIndex;
    /**
     * Passed to the adapter so it loads images from local paths instead of remote URLs.
     */
    private boolean mImgFromSD = false;//大图是否从本地路径获取

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browserinterpic);
        // Expects the extras "defimage_id", "num", "picurls" and "img_from_sd". Missing ints read
        // as 0 and a missing flag reads as false.
        Bundle bd = getIntent().getExtras();
        mDefimageId = bd.getInt("defimage_id");
        mNum = bd.getInt("num");
        mDetailPicurls = bd.getStringArrayList("picurls");
        mImgFromSD = bd.getBoolean("img_from_sd");
        mViewPager = (BigInterPicViewPager) findViewById(R.id.view_pager);
        mRlCotainer = (LinearLayout) findViewById(R.id.rl_cotainer);
        mImageBack = (ImageView) findViewById(R.id.image_back);
        mTextTotal = (TextView) findViewById(R.id.text_total);
        mTextIndex = (TextView) findViewById(R.id.text_index);
        mImageBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mDetailPicurls != null && mDetailPicurls.size() > 0) {
            PhotoViewPagerAdapter pagerAdapter = new PhotoViewPagerAdapter(this, mDefimageId, mNum, mDetailPicurls);
            mViewPager.setAdapter(pagerAdapter);
            pagerAdapter.setImgFromSD(mImgFromSD);
            // Runs after setAdapter so that the 0-based index mNum refers to an existing page.
            mViewPager.setCurrentItem(mNum);
            mViewPager.setOnPageChangeListener(new SharePicsChangeListener());
            // The position label is split across two views. For example, mNum 2 with 5 URLs shows
            // "3/" and "5".
            mTextIndex.setText(mNum + 1 + "/");
            mTextTotal.setText(String.valueOf(mDetailPicurls.size()));
        }
    }

    /**
     * Updates only the current-index label; the total label is set once in onCreate.
     */
    public class SharePicsChangeListener implements ViewPager.OnPageChangeListener {

        private int mPreviousSelectPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mDetailPicurls != null && mDetailPicurls.size() > 0) {
                // The modulo maps any pager position onto the list. For example, position 7 with 5
                // URLs gives index 2, which is shown as "3/".
                int virtualSelectPosition = (position) % mDetailPicurls.size();
                mPreviousSelectPosition = virtualSelectPosition;
                for (int i = 0; i < mDetailPicurls.size(); i++) {
                    mTextIndex.setText(mPreviousSelectPosition + 1 + "/");
                }
            }
        }

    }

}
