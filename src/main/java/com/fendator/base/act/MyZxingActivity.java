package com.fendator.base.act;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fendator.base.R;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan screen: the back camera's preview frames (NV21) are decoded with zxing until one holds a
 * code; its text goes back to the caller (RESULT_OK, extra RESULT) and the screen closes. Started
 * with open(activity) for the request code REQUEST_CODE; MyBaseActivity hands the text to
 * zxingResult (null when the user left without a code).
 */
public class MyZxingActivity extends MyBaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public static final int REQUEST_CODE = 1700;
    /** The extra holding the decoded text. */
    public static final String RESULT = "zxing_result";

    private Camera camera;
    private SurfaceHolder holder;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean done;

    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MyZxingActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_zxing);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        ((SurfaceView) findViewById(R.id.base_zxing_preview)).getHolder().addCallback(this);
        findViewById(R.id.base_zxing_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            MyToast.show(this, "无法打开相机");
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                MyLog.e(this, e.toString());
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    /** Decodes one preview frame; frames without a code are skipped. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            done = true;
            onDecoded(result.getText());
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }

    /** Hands the decoded text back to the caller and closes the screen. */
    protected void onDecoded(String text) {
        Intent intent = new Intent();
        intent.putExtra(RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
