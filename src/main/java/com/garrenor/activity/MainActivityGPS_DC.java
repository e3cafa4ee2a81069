package com.garrenor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvavio.api.DXAMapExtension;
import com.evvavio.api.DXBuildingInfo;
import com.evvavio.api.DXMapApi;
import com.evvavio.api.EvvaVio;
import com.evvavio.dialog.DXPopupWindowListener;
import com.garrenor.R;
import com.soldalix.DXIntegratedLocationManager;
import com.velsanix.foundation.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Station map and navigation (the map SDK's host). Opened with the extra "strBDID" (a station's
 * building id) the station's map is launched; opened without it the SDK first finds the station the
 * user is at from the location, and asks when there are several. The map's pages live in the root
 * fragment; going back steps back through them and leaves with the last one.
 */
public class MainActivityGPS_DC extends AppCompatActivity {
    public static final String EXTRA_BDID = "strBDID";

    private MapRootFragment rootFragment;

    /** The fragment whose view holds the map's pages. */
    public static class MapRootFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            return inflater.inflate(R.layout.fragment_map_gps_root, container, false);
        }
    }

    /** The SDK's default AMap wiring, plus what this screen does with the map data and the buildings. */
    class HostListener extends DXAMapExtension.OnEvvaVioListenerImpl {
        @Override
        public void onMapConfigDataStateChanged(Context context, int state) {
            super.onMapConfigDataStateChanged(context, state);
            if (state == AppConstants.MAP_DATA_READY) {
                EvvaVio.getInstance().showMap();
            }
        }

        @Override
        public void onBuildingDecided(List<DXBuildingInfo> buildingList) {
            if (buildingList.isEmpty()) {
                Toast.makeText(MainActivityGPS_DC.this, "附近没有可导航的车站", Toast.LENGTH_SHORT).show();
                finish();
            } else if (buildingList.size() == 1) {
                EvvaVio.getInstance().launch(buildingList.get(0).getBdid());
            } else {
                chooseBuilding(buildingList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gps_dc);
        rootFragment = new MapRootFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.map_gps_container, rootFragment).commitNow();

        EvvaVio evvaVio = EvvaVio.getInstance();
        evvaVio.setEvvaVioListener(new HostListener());
        evvaVio.InitWithApp(this, rootFragment);
        String bdid = getIntent().getStringExtra(EXTRA_BDID);
        evvaVio.Initialize(bdid == null ? "" : bdid);
    }

    void chooseBuilding(final List<DXBuildingInfo> buildings) {
        List<String> names = new ArrayList<String>();
        for (DXBuildingInfo b : buildings) {
            names.add(b.getCn_name());
        }
        EvvaVio.getInstance().showSelectDialog("请选择车站", names, new DXPopupWindowListener() {
            @Override
            public void onSelectChanged(int index) {
                if (index >= 0) {
                    EvvaVio.getInstance().launch(buildings.get(index).getBdid());
                } else if (DXMapApi.getInstance().getMapStateCount() == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (DXMapApi.getInstance().getMapStateCount() > 0) {
            EvvaVio.getInstance().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        DXIntegratedLocationManager.getInstance().stopOutdoorLocation();
        DXIntegratedLocationManager.getInstance().stopIndoorLocation();
        super.onDestroy();
    }
}
