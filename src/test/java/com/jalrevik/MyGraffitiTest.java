package com.jalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import cn.brinelin.wanhuzhsh.a00000100.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGraffitiTest {

    @Test
    public void savesTheDrawingAndReturnsItsPath() {
        MyGraffiti activity = Robolectric.buildActivity(MyGraffiti.class).setup().get();
        Gesture stroke = new Gesture();
        stroke.addStroke(new GestureStroke(new ArrayList<GesturePoint>(Arrays.asList(
                new GesturePoint(10, 10, 0), new GesturePoint(120, 80, 10), new GesturePoint(200, 40, 20)))));
        ((GestureOverlayView) activity.graffitiView.findViewById(3)).setGesture(stroke);
        activity.findViewById(R.id.btnSave).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("graffitiUrlExtra");
        assertEquals(PhotoPaths.tempPhotoPath, path);
        assertTrue(BitmapFactory.decodeFile(path).getWidth() > 0);
    }
}
