/*
 * Activity hosting the drawing screen: it wires six toolbar buttons to ToolbarClickListener and
 * places a GraffitiView between the top and bottom button bars. The "drawType" extra picks the
 * mode: 0 or absent means free drawing, and any other value means ruled writing.
 */
package com.jalrevik;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.brinelin.wanhuzhsh.a00000100.R;

public class MyGraffiti extends Activity {

	private RelativeLayout mainLayout;
	private Button colorButton;
	private Button saveButton;
	private Button deleteButton;
	private Button spaceButton;
	private Button returnButton;
	private Button switchButton;

	GraffitiView graffitiView;

	/**
	 * Locking leaves only the switch button enabled, so the user can always unlock again.
	 */
	final void updateButtons() {
		boolean locked = graffitiView.isLocked();
		colorButton.setEnabled(!locked);
		saveButton.setEnabled(!locked);
		deleteButton.setEnabled(!locked);
		returnButton.setEnabled(!locked);
		spaceButton.setEnabled(!locked);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.graffiti_main);
		int drawType = getIntent().getIntExtra("drawType", 0);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		colorButton = (Button) findViewById(R.id.btnColor);
		saveButton = (Button) findViewById(R.id.btnSave);
		deleteButton = (Button) findViewById(R.id.btnDel);
		spaceButton = (Button) findViewById(R.id.btnSpace);
		returnButton = (Button) findViewById(R.id.btnReturn);
		switchButton = (Button) findViewById(R.id.btnSwitchScrollView);

		// Each button gets its own listener instance, and all of them route by the clicked view's
		// id.
		colorButton.setOnClickListener(new ToolbarClickListener(this));
		saveButton.setOnClickListener(new ToolbarClickListener(this));
		deleteButton.setOnClickListener(new ToolbarClickListener(this));
		spaceButton.setOnClickListener(new ToolbarClickListener(this));
		returnButton.setOnClickListener(new ToolbarClickListener(this));
		switchButton.setOnClickListener(new ToolbarClickListener(this));
		// These params keep the GraffitiView filling the space between the two button bars.
		RelativeLayout.LayoutParams graffitiViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		graffitiViewParams.addRule(RelativeLayout.BELOW, R.id.TopButtonBar);
		graffitiViewParams.addRule(RelativeLayout.ABOVE, R.id.ButtonBar);
		// From the spacing of 91, ImageEditor draws rules 61 px apart, and ThumbnailRenderer uses
		// 91 as the height of every thumbnail.
		if (drawType == 0) {
			graffitiView = new GraffitiView(MyGraffiti.this,
					graffitiViewParams, DrawType.FULLIMAGE, 91, Color.GREEN);
		} else {
			graffitiView = new GraffitiView(MyGraffiti.this,
					graffitiViewParams, DrawType.SCALEDIMAGE, 91, Color.GREEN);
		}
		mainLayout.addView(graffitiView, graffitiViewParams);
		graffitiView.setColor(Color.RED);
	}

}
