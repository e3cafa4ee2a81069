package com.velsanix.map.ui;

import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;

/**
 * Base of the map's pages. A page is made by its factory with the message that opened it (its page
 * parameters); once its views are built the message is handled like any later command sent to the
 * page. Commands reach onCommand, which passes them to onMapCommand and that to handleCommand, so a
 * page answers them by overriding whichever of the three it uses. A page that intercepts closing is
 * asked to close itself (close / onClose) and reports through the callback when it has.
 */
public class CloseablePage extends Fragment implements ResumablePage {
    protected BridgeMessage pageParams;
    protected RelativeLayout rootLayout;
    protected boolean viewCreated = false;
    protected boolean initialized = false;
    public boolean interceptsClose = false;

    public void setPageParams(BridgeMessage params) {
        this.pageParams = params;
    }

    public void buildViews() {
    }

    protected void initPage() {
    }

    /** Runs once the views exist: the page is set up and handles the message that opened it. */
    protected void afterBuildViews() {
        initPage();
        initialized = true;
        loadData();
    }

    protected void loadData() {
        if (initialized && pageParams != null) {
            handleMessage(pageParams);
        }
    }

    public void handleMessage(BridgeMessage msg) {
        onCommand(msg);
    }

    public void releaseMessage(BridgeMessage msg) {
    }

    public void onCommand(BridgeMessage msg) {
        onMapCommand(msg);
    }

    public void onMapCommand(BridgeMessage msg) {
        handleCommand(msg);
    }

    public void handleCommand(BridgeMessage msg) {
    }

    public void close(ResultCallback callback) {
        onClose(callback);
    }

    public void close(boolean force, ResultCallback callback) {
        onClose(force, callback);
    }

    public void onClose(ResultCallback callback) {
        if (callback != null) {
            callback.run(null);
        }
    }

    public void onClose(boolean force, ResultCallback callback) {
        onClose(callback);
    }

    public void onNaviEvent(ResultCallback callback) {
        handleNaviEvent(false, callback);
    }

    public void dispatchNaviEvent(boolean isSimulate, ResultCallback callback) {
        handleNaviEvent(isSimulate, callback);
    }

    /** Tells the callback which kind of navigation the page runs. */
    protected void handleNaviEvent(boolean isSimulate, ResultCallback callback) {
        if (callback != null) {
            BridgeMessage result = BridgeMessage.create(isSimulate ? "startSimulate" : "startNavigation");
            callback.run(result);
        }
    }

    @Override
    public void resume() {
        loadData();
    }

    @Override
    public void handleGoBackResponse(BridgeMessage response) {
    }
}
