/*
 * Lazily created singleton that owns one change-building window and one plain loading window. init
 * must run before showWindow. It creates and prepares each window only once, so later init calls
 * with other fragments change nothing. showWindow remembers which window it showed so that
 * dismissWindow closes that one; with none shown yet, dismissWindow does nothing.
 */
package com.evvavio.dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.View;

@SuppressLint("NewApi")
public class DXMapLoadingWindowManager {
	static DXMapLoadingWindowManager instance=null;
	
	public static DXMapLoadingWindowManager getInstance() {
		if(null==instance)
			instance=new DXMapLoadingWindowManager();
		return instance;
	}
	
	DXChangeBuildingWindow changeBuildingWindow=null;
	DXMapLoadingWindow loadingWindow=null;
	
	DXMapLoadingWindow currentWindow=null;
	
	boolean visible=false;
	
	public void init(Fragment fragment) {
		if(changeBuildingWindow==null){
			changeBuildingWindow=new DXChangeBuildingWindow();
			changeBuildingWindow.show(fragment);
		}
		if(loadingWindow==null){
			loadingWindow=new DXMapLoadingWindow();
			loadingWindow.show(fragment);
		}
	}
	
	public void showWindow(View parent, int gravity, int x, int y, boolean isChangeBuilding){
		if(isChangeBuilding)
			currentWindow=changeBuildingWindow;
		else
			currentWindow=loadingWindow;
		
		currentWindow.showAtLocation(parent, gravity, x, y);
	}
	
	public void dismissWindow(){
		if(currentWindow!=null)
			currentWindow.dismiss();
	}
}
