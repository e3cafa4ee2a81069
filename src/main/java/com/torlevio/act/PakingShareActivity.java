/*
 * Collects two places for a parking share. Tapping either text field opens ParkingSouSuoActivity
 * to search, passing the city then held in the static MyBaseFragment.mCityCity. The chosen PoiItem
 * comes back through onActivityResult, where it is kept in one of two fields and its title is
 * written into the tapped text field. Each field therefore shows the last pick made for it. The
 * return image closes the screen, and nothing here reads the hobby radio group or sends the picked
 * places anywhere.
 */
package com.torlevio.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.base.MyBaseFragment;
import com.torlevio.R;

/**
 * Both text fields open the same search screen; the address field uses request code 3 and the
 * second field uses request code 4, so the result says which one was tapped.
 */
public class PakingShareActivity extends MyBaseActivity implements View.OnClickListener {


    private RadioGroup mShare_hobby;
    private TextView mShare_adress;
    private TextView mshare_lag;
    private ImageView car_end_rutrun;
    /**
     * Last place picked for the address field; it is null until a search returns one.
     */
    private PoiItem mPoiItem;
    /**
     * Last place picked for the second field; it is null until a search returns one and is
     * replaced on each new pick.
     */
    private PoiItem mLagPoiItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paking_share);
        inview();

    }

    private void inview() {
        mShare_adress = (TextView) findViewById(R.id.share_adress);
        mshare_lag = (TextView) findViewById(R.id.share_lag);
        mShare_hobby = (RadioGroup) findViewById(R.id.share_hobby);
        car_end_rutrun = (ImageView) findViewById(R.id.image_return);
        car_end_rutrun.setOnClickListener(PakingShareActivity.this);

        mShare_adress.setOnClickListener(this);
        mshare_lag.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_return) {
            finish();
        } else {
            if (v.getId() == R.id.share_adress) {
                // The city is read at tap time, so the search gets whatever value the static field
                // holds at that moment, not its value when this screen opened.
                String mCityCity = MyBaseFragment.mCityCity;
                Intent intent = new Intent(PakingShareActivity.this, ParkingSouSuoActivity.class);
                intent.putExtra("mCityCity", mCityCity);
                startActivityForResult(intent, 3);
            } else if (v.getId() == R.id.share_lag) {
                String mCityCity = MyBaseFragment.mCityCity;
                Intent intent = new Intent(PakingShareActivity.this, ParkingSouSuoActivity.class);
                intent.putExtra("mCityCity", mCityCity);
                startActivityForResult(intent, 4);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3 or 4 answered with result code 2 stores the "poiItem" extra; a cancel or
        // any other result leaves the stored items as they were.
        if (requestCode == 3 && resultCode == 2) {
            mPoiItem = data.getParcelableExtra("poiItem");
            // A code-2 result without a "poiItem" extra stores null in the field but leaves the
            // shown text unchanged.
            if (mPoiItem != null) {
                mShare_adress.setText(mPoiItem.getTitle());
            }
        } else if (requestCode == 4 && resultCode == 2) {
            mLagPoiItem = data.getParcelableExtra("poiItem");
            if (mLagPoiItem != null) {
                mshare_lag.setText(mLagPoiItem.getTitle());
            }
        }
    }
}
