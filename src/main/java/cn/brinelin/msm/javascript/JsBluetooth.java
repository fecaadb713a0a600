/*
 * Exposes a Bluetooth bridge to scripts as the class Bluetooth; each script function forwards
 * straight to one inherited bridge method, and the class keeps no state of its own.
 */
package cn.brinelin.msm.javascript;

import app.bridge.BluetoothBridge;

import cn.brinelin.msm.ui.PageController;

/**
 * 蓝牙相关类JsBluetooth
 * 
 * 
 */
public class JsBluetooth extends BluetoothBridge{
	public JsBluetooth() {
		super();
	}

	@Override
	public String getClassName() {
		return "Bluetooth";
	}

	@Override
	public void jsConstructor(PageController host) {
		super.jsConstructor(host);
	}
	
	public void jsFunction_search(){
		chooseDevice();
	}
	
	public void jsFunction_discoverable(){
		makeDiscoverable();
	}
	
	public void jsFunction_send(Object message){
		// Any value is turned into text first, so a null message is sent as "null".
		sendMessage(String.valueOf(message));
	}
	
	public void jsFunction_disable(){
		disconnect();
	}
	
	public void jsFunction_close(){
		closeConnection();
	}
}
