/*
 * Shows an about screen with the app version name and three rows. Each row opens AboutActivity
 * with its own "index" string extra ("1", "2" or "3") and then logs a matching event name; the
 * back icon just finishes the activity.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.garrenor.R;

public class DetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mProduct, mDes, mPrivacy;
    private TextView version;
    /**
     * Reused across clicks; it only ever holds the most recently built Intent.
     */
    private Intent intent;
    private ImageView detail_rutuen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        mProduct = (LinearLayout) findViewById(R.id.product);
        mDes = (LinearLayout) findViewById(R.id.des);
        mPrivacy = (LinearLayout) findViewById(R.id.privacy);
        detail_rutuen = (ImageView)findViewById(R.id.detail_rutuen);
        version = (TextView) findViewById(R.id.version);
        // The version text comes from MyApk.getVersionName for this context and is written into
        // the view through FinalKit.fill.
        FinalKit.fill(version, MyApk.getVersionName(this));

        setUMengPageName("个人中心_关于");

        mProduct.setOnClickListener(this);
        detail_rutuen.setOnClickListener(this);
        mDes.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one index string and one event name; an id not listed here falls
        // through with no action, and only these four views register this listener.
        switch (v.getId()) {
            case R.id.detail_rutuen:
                finish();
                break;
            case R.id.product:
                intent = new Intent(this,AboutActivity.class);
                intent.putExtra("index","1");
                startActivity(intent);
                setUMengEvent("about_product");
                break;
            case R.id.des:
                intent = new Intent(this,AboutActivity.class);
                intent.putExtra("index","2");
                startActivity(intent);
                setUMengEvent("about_agreement");
                break;
            case R.id.privacy:
                intent = new Intent(this,AboutActivity.class);
                intent.putExtra("index","3");
                startActivity(intent);
                setUMengEvent("about_privacy");
                break;
        }
    }
}
