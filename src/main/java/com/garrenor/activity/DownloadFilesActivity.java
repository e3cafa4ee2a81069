/*
 * Downloads a file from a URL passed in the "url" extra to test.apk in the app's external
 * Downloads directory, using Aria, and asks the system to install it when done. onCreate keeps the
 * URL, and the three buttons start, pause or cancel the Aria task for that same URL. The scheduler
 * listener registered in onResume updates the size, speed and progress views and launches the
 * package installer on completion. The save path is built in two places, when starting and on
 * completion, so both must stay identical.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.garrenor.R;
import com.vector.update_app.view.NumberProgressBar;

import java.io.File;

public class DownloadFilesActivity extends FragmentActivity {

    @BindView(R.id.progressBar)
    NumberProgressBar mPb;
    @BindView(R.id.start)
    Button btn_start;
    @BindView(R.id.stop)
    Button btn_stop;
    @BindView(R.id.cancel)
    Button btn_cannel;
    @BindView(R.id.size)
    TextView mSize;
    @BindView(R.id.speed)
    TextView mSpeed;

    /**
     * An empty string means no usable URL: start then shows a toast instead of downloading, while
     * stop and cancel still pass the value to Aria.
     */
    private String DOWNLOAD_URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadfiles);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extras bundle, or a null or empty "url" value, leaves DOWNLOAD_URL empty.
            String url = intent.getExtras() == null ? "" : intent.getExtras().getString("url");
            if(url != null && !url.equals("")){
                DOWNLOAD_URL = url;
            }
        }
    }

    @OnClick({R.id.start, R.id.stop, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                if(!DOWNLOAD_URL.equals("")){
                    Aria.download(this)
                            .load(DOWNLOAD_URL)     //读取下载地址
                            .setDownloadPath(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/test.apk") //设置文件保存的完整路径
                            .start();   //启动下载
                }else {
                    Toast.makeText(getApplicationContext(),"无url",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.stop:
                Aria.download(this)
                        .load(DOWNLOAD_URL)     //读取下载地址
                        .pause();
                break;
            case R.id.cancel:
                Aria.download(this)
                        .load(DOWNLOAD_URL)     //读取下载地址
                        .cancel();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume, after ButterKnife.bind has run in onCreate, so the listener's
        // view updates find the bound fields set.
        Aria.download(this).addSchedulerListener(new MySchedulerListener());
    }

    private class MySchedulerListener extends Aria.DownloadSchedulerListener {
        @Override
        public void onTaskStart(DownloadTask task) {
            // Shows the formatted total size in upper case; an empty value is shown unchanged.
            mSize.setText(task.getConvertFileSize()==""?"": task.getConvertFileSize().toUpperCase());
        }


        @Override
        public void onTaskStop(DownloadTask task) {
            Toast.makeText(DownloadFilesActivity.this,"停止下载",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskCancel(DownloadTask task) {
            Toast.makeText(DownloadFilesActivity.this,"取消下载",Toast.LENGTH_SHORT).show();
            // A cancel resets the size, speed and progress displays to their idle values.
            mSize.setText("0M");
            mSpeed.setText("");
            mPb.setProgress(0);
        }

        @Override
        public void onTaskFail(DownloadTask task) {
            Toast.makeText(DownloadFilesActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskComplete(DownloadTask task) {
            mSpeed.setText("");
            mPb.setProgress(100);
            // Must match the path given to setDownloadPath in onClick, or the installer is pointed
            // at a file that is not there.
            File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/test.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // NEW_TASK is added before launching the package-installer view intent for the file
            // Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(DownloadFilesActivity.this,"下载完成",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskRunning(DownloadTask task) {
            mSpeed.setText(task.getConvertSpeed());
            // getPercent is fed straight to the progress bar, which onTaskComplete then sets to
            // 100.
            mPb.setProgress(task.getPercent());
        }
    }
}
