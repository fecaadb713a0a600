/*
 * Dispatches toolbar clicks to GraffitiView by view id. Save writes the drawing to
 * PhotoPaths.tempPhotoPath, puts that path in the launching intent as "graffitiUrlExtra", returns
 * RESULT_OK and finishes the activity. The colour button switches to blue, and the switch button
 * toggles the lock and then refreshes which buttons are enabled.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import cn.brinelin.wanhuzhsh.a00000100.R;

class ToolbarClickListener implements View.OnClickListener {

	final MyGraffiti activity;

	ToolbarClickListener(MyGraffiti _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnColor:
			activity.graffitiView.setColor(Color.BLUE);
			break;
		case R.id.btnSave:
			activity.graffitiView.getBitmap();
			Intent intent = activity.getIntent();
			intent.putExtra("graffitiUrlExtra", PhotoPaths.tempPhotoPath); // 返回值 url
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case R.id.btnSwitchScrollView:
			activity.graffitiView.toggleEditMode();
			activity.updateButtons();
			break;
		case R.id.btnSpace:
			activity.graffitiView.insertThumbnail();
			break;
		case R.id.btnReturn:
			activity.graffitiView.insertLineBreak();
			break;
		case R.id.btnDel:
			activity.graffitiView.deleteChar();
			break;
		default:
			break;
		}
	}
}
