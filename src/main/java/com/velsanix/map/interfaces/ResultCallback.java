/*
 * Base callback whose run does nothing; subclasses override run to receive a result message.
 */
package com.velsanix.map.interfaces;

public class ResultCallback {

    public void run(BridgeMessage r) {
    
    }
}
