package app.videocall.camera.screen;

import android.view.View;

import com.rennorix.fake.girlfriendvideocall.FakeVideoCallCameraActivity;

/**
 * Switches the call to the camera facing the other way.
 */
public class SwitchCameraClickListener implements View.OnClickListener {

    public final FakeVideoCallCameraActivity activity;

    public SwitchCameraClickListener(FakeVideoCallCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restartCameraIfMultiple();
    }
}
