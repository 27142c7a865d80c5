package app.videocall.camera.screen;

import android.content.Intent;
import android.view.View;

import com.rennorix.fake.girlfriendvideocall.FakeVideoCallApp;
import com.rennorix.fake.girlfriendvideocall.FakeVideoCallCameraActivity;
import com.rennorix.fake.girlfriendvideocall.FakeVideoCallMainActivity;

/**
 * Ends the call: shows the third interstitial when one is loaded, and onResume returns to the main
 * screen once it closes; with none loaded it returns to the main screen at once.
 */
public class EndCallClickListener implements View.OnClickListener {

    public final FakeVideoCallCameraActivity activity;

    public EndCallClickListener(FakeVideoCallCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToMain = true;
        if (FakeVideoCallApp.interstitialAdThree.isAdLoaded()) {
            FakeVideoCallApp.interstitialAdThree.show();
        } else {
            Intent main = new Intent(activity.getApplicationContext(), FakeVideoCallMainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(main);
            activity.finish();
        }
    }
}
