package com.velsanix.map.factory;

import android.support.v4.app.Fragment;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.ResultCallback;

/**
 * Makes the fragment of one kind of map page, handing it the message that opens it.
 */
public class PageFactory extends ResultCallback {
    public BridgeMessage pageParams;

    public Fragment createFragment() {
        return null;
    }
}
