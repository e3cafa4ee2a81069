/*
 * Lets the user mark a label in a grid. inview loads eight identical label strings into the
 * adapter, and a tap on a cell records its position in the adapter, then redraws the grid so the
 * mark shows. The return image closes the screen. The chosen position is kept only inside the
 * adapter.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.view.MyFullGridView;
import com.torlevio.R;
import com.torlevio.adapter.ParkinglItemEvaluationGradviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParkingLabelActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView image_return;
    private MyFullGridView mLoabelGridView;
    private TextView submit;
    private ParkinglItemEvaluationGradviewAdapter mParkinglItemEvaluationGradviewAdapter;
    /**
     * Filled once in inview. The adapter gets this list after being attached to the grid, but
     * still before the grid's first layout.
     */
    List<String> loabelString = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_label);
        inview();
    }

    private void inview() {
        image_return = ((ImageView) findViewById(R.id.image_return));
        mLoabelGridView = (MyFullGridView) findViewById(R.id.loabel_gridview);
        submit = (TextView) findViewById(R.id.submit);
        image_return.setOnClickListener(this);

        mParkinglItemEvaluationGradviewAdapter = new ParkinglItemEvaluationGradviewAdapter(ParkingLabelActivity.this);

        mLoabelGridView.setAdapter(mParkinglItemEvaluationGradviewAdapter);

        loabelString.add("技术好");
        loabelString.add("技术好");
        loabelString.add("技术好");
        loabelString.add("技术好");
        loabelString.add("技术好");
        loabelString.add("技术好");
        loabelString.add("技术好");
        loabelString.add("技术好");

        mParkinglItemEvaluationGradviewAdapter.setdata(loabelString);

        //标签点击事件
        mLoabelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged after setSeclection makes the grid rebuild its cells, so
                // the newly chosen position is drawn.
                mParkinglItemEvaluationGradviewAdapter.setSeclection(position);
                mParkinglItemEvaluationGradviewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.image_return) {
            finish();
        }
    }
}
