package com.fendator.base.act;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.fendator.base.base.MyBaseActivity;
import com.garrenor.AppTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyZxingActivityTest extends AppTest {

    /** A camera preview frame (NV21) showing the text as a QR code. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                nv21[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Starts the scan screen as a caller starts it and shows the camera a blank frame, then a code. */
    private <T extends MyZxingActivity> T scan(Class<T> screen, Intent intent, String text) throws Exception {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        Camera camera = ReflectionHelpers.getField(a, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(a.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        assertTrue(a.isFinishing());
        return a;
    }

    /** A screen of the modules, as FoodSearchActivity: it hears the scanned text in zxingResult. */
    public static class Caller extends MyBaseActivity {
        String scanned = "none";

        @Override
        public void zxingResult(String result) {
            scanned = result;
        }
    }

    @Test
    public void theDecodedTextGoesBackToTheCallersZxingResult() throws Exception {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        MyZxingActivity.open(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MyZxingActivity.REQUEST_CODE, started.requestCode);
        MyZxingActivity a = scan(MyZxingActivity.class, started.intent, "E12345678901");
        shadowOf(caller).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("E12345678901", caller.scanned);
    }

    @Test
    public void theTicketScanAnswersWithTypeAndString() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentCaptureActivity.class);
        FragmentCaptureActivity a = scan(FragmentCaptureActivity.class, intent, "G1234,2024-05-01");
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(1, result.getExtras().getInt("result_type"));
        assertEquals("G1234,2024-05-01", result.getExtras().getString("result_string"));
    }
}
