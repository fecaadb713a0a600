/*
 * Activity that decodes the byte array in the "img" intent extra into a bitmap and shows it in the
 * layout's ImageView.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import cn.brinelin.wanhuzhsh.a00000100.R;

/**
 * 
 * 显示手写图片界面
 * 
 */
public class ShowImageActivity extends Activity {
	private Bitmap image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		// 获取到intent
		Intent intent = getIntent();
		if (intent != null) {
			// 取出intent里的图片数据
			byte[] bis = intent.getByteArrayExtra("img");
			System.out.println("-------CameraDemo" + " bis length=" + bis.length);
			// 将bis的值进行解码,并赋值给bitmap对象
			image = BitmapFactory.decodeByteArray(bis, 0, bis.length);
		}
		// 加载显示图片的视图的控制器
		ImageView showIV = (ImageView) findViewById(R.id.showIV);
		// Without an intent, image stays null and the ImageView is shown empty.
		showIV.setImageBitmap(image);

	}

}
