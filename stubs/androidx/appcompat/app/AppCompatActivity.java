// Stand-in for AndroidX AppCompat's AppCompatActivity, the activity Cordova 10 (org.apache.cordova
// framework 10.1.1) is built on and its CordovaInterface hands out. This app is on the support
// library: AndroidX AppCompat's resources carry the same names as the support library's (its
// layouts name AndroidX widgets, its attributes other formats), so the two can't be packaged in
// one resource table. The class therefore is the support library's AppCompatActivity under the
// name Cordova links; everything Cordova calls on it (lifecycle, permissions, startActivity...)
// is the support activity's own.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
