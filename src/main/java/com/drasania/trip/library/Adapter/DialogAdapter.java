/*
 * Lists a train's stops, one row each, with stop number, name, arrival, departure and stopover
 * time. On construction, GetHean reads station.json from the assets and turns the two given
 * station codes into station names (stationCode1 and code2). The two lookup methods then match
 * those names against the stop list to get a stop number. getView fills recycled rows through the
 * ViewHolde holder. As each row is drawn, getView also records the stop numbers of the two
 * stations in stationCodeint and code2int.
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.bean.TrainNumber;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.drasania.trip.library.Bean.TimeKeBean;
import com.drasania.trip.library.R;

import java.io.IOException;
import java.util.List;

public class DialogAdapter extends BaseAdapter {

    List<TimeKeBean.DataBeanX.DataBean>data;
    Context context;
    String stationCode,code;
    String stationCode1;
    String code2;
    /**
     * GetHean reads context and data, so both must be assigned before the call at the end of the
     * constructor.
     */
    public DialogAdapter(Context context, List<TimeKeBean.DataBeanX.DataBean>data,String stationCode,String code){
        this.context=context;
        this.data=data;
        this.stationCode=stationCode;
        this.code=code;
        GetHean();
    }
    @Override
    public int getCount() {
        return data.size();
    }
    /**
     * Parses the whole asset with Gson into TrainNumber and scans every entry without breaking. If
     * several entries share a code, the last match wins. On an IOException both names stay null,
     * and the later name comparisons then find no stop. The results of the two lookup calls at the
     * end are discarded.
     */
    public void GetHean() {
        String defaultMenu = null;
        try {
            defaultMenu = FinalKit.inputStream2String(context.getAssets().open("station.json"));
            TrainNumber bean= MyGson.get().fromJson(defaultMenu,TrainNumber.class);
            for (int i = 0; i < bean.getData().size(); i++) {
                if (bean.getData().get(i).getStationCode().equals(stationCode)){
                    String stationName = bean.getData().get(i).getStationName();
                    Log.e("TAG", "GetHean: "+stationName );
                    stationCode1=stationName;
                }
                if (bean.getData().get(i).getStationCode().equals(code)){
                    String stationName = bean.getData().get(i).getStationName();
                    Log.e("TAG", "GetHean: "+stationName );
                    code2=stationName;
                }
            }
            Log.e("TAG", "GetHean: "+stationCode1+"sdsa"+code2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        GetIntegeStationCode();
        GetIntegeCode2();
    }

    /**
     * 获取需要关键字的int
     */
    private int GetIntegeStationCode() {
        // Returns the station_no of the first stop whose name equals stationCode1, or 0 when none
        // matches. For example, station_no "03" yields 3. A non-numeric station_no throws
        // NumberFormatException.
        int stationCodeInt=0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStation_name().equals(stationCode1)){
                String station_no = data.get(i).getStation_no();
                stationCodeInt= Integer.parseInt(station_no);
                break;
            }
        }
        return stationCodeInt;
    }
    public int GetIntegeCode2() {
        // Same search as GetIntegeStationCode, but matched against code2. It also returns 0 when
        // no stop has that name.
        int code2Int = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStation_name().equals(code2)){
                String station_no = data.get(i).getStation_no();
                code2Int= Integer.parseInt(station_no);
                break;
            }
        }
        return code2Int;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Stop numbers of the two stations. They stay 0 until getView has drawn the matching row, and
     * they keep the last matched value afterwards.
     */
    int stationCodeint;
    int code2int;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolde holde;
        // A row is inflated only when the list offers no recycled view. Otherwise the holder
        // stored in its tag is reused, which skips the findViewById calls.
        if (view==null){
            holde=new ViewHolde();
            view=View.inflate(context,R.layout.dialog_item_list,null);
            holde.Dialog_list_xuhao=(TextView) view.findViewById(R.id.Dialog_list_xuhao);
            holde.Dialog_list_zhanming=(TextView) view.findViewById(R.id.Dialog_list_zhanming);
            holde.Dialog_list_daoshi=(TextView) view.findViewById(R.id.Dialog_list_daoshi);
            holde.Dialog_list_fashi=(TextView) view.findViewById(R.id.Dialog_list_fashi);
            holde.Dialog_list_tingliu=(TextView) view.findViewById(R.id.Dialog_list_tingliu);
            view.setTag(holde);
        }else {
            holde=(ViewHolde)view.getTag();
        }
        // Parsing and printing back drops leading zeros, so "01" is shown as 1. A non-numeric
        // value throws here.
        int station_no = Integer.parseInt(data.get(i).getStation_no());
        holde.Dialog_list_xuhao.setText(station_no+"");
        holde.Dialog_list_zhanming.setText(data.get(i).getStation_name());
        holde.Dialog_list_daoshi.setText(data.get(i).getArrive_time());
        holde.Dialog_list_fashi.setText(data.get(i).getStart_time());
        holde.Dialog_list_tingliu.setText(data.get(i).getStopover_time());

        // Both return values are ignored; the fields below are set only by the name checks in this
        // method.
        GetIntegeStationCode();
        GetIntegeCode2();

        if (data.get(i).getStation_name().equals(stationCode1)){
            String station_no1 = data.get(i).getStation_no();
            stationCodeint = Integer.parseInt(station_no1);
        }
        if (data.get(i).getStation_name().equals(code2)){
            String station_no1 = data.get(i).getStation_no();
            this.code2int = Integer.parseInt(station_no1);
        }

        return view;
    }
    class ViewHolde{
        TextView Dialog_list_xuhao,Dialog_list_zhanming,Dialog_list_daoshi,Dialog_list_fashi,Dialog_list_tingliu;
    }
}
