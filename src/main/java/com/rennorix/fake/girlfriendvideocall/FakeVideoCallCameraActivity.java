/*
 * Shows a full-screen live camera preview with the caller's stored name and picture, plus capture,
 * end-call and switch buttons whose listener classes receive this activity. Each creation is
 * counted so that every other one shows the shared interstitial. Creation also reads a broadcast
 * flag from the launching intent, opens the default camera and then swaps to the front one when
 * the device has several. The camera field is the shared state: onPause releases it and sets it
 * null, while onResume and switchCamera reopen it, choosing the facing from frontCamera.
 */
package com.rennorix.fake.girlfriendvideocall;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.UserDetails;

import androidx.appcompat.app.AppCompatActivity;

import app.videocall.camera.screen.CaptureClickListener;
import app.videocall.camera.screen.EndCallClickListener;
import app.videocall.camera.screen.SwitchCameraClickListener;
import app.videocall.camera.screen.CameraPreview;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FakeVideoCallCameraActivity extends AppCompatActivity {

    public Camera camera;
    public Context context;
    public CameraPreview cameraPreview;
    public LinearLayout previewLayout;
    /**
     * True while the open camera faces front; switchCamera reads it to pick the opposite facing
     * and flips it only after that camera opens.
     */
    public boolean frontCamera = false;
    public Button captureButton;
    public Button switchButton;
    public Button endCallButton;
    /**
     * When set, onResume sends the user back to the main activity and finishes this one.
     */
    public Boolean returnToMain = false;
    public Boolean broadcasted = false;
    /**
     * Static, so it counts creations across every instance in the process and decides which
     * creations show the ad.
     */
    public static int createCount = 0;

    public UserDetails userDetails;

    public TextView nameText;
    public ImageView detailsImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Even counts show the ad: the first, third and fifth creations see 0, 2 and 4, while the
        // second and fourth see 1 and 3. An ad not yet loaded is requested instead, so a later
        // even creation can show it.
        if(createCount % 2 == 0){

            if(FakeVideoCallApp.interstitialAdTwo.isAdLoaded()){

                FakeVideoCallApp.interstitialAdTwo.show();

            }else{
                FakeVideoCallApp.interstitialAdTwo.loadAd();
            }

            // Installed on each ad-showing creation so that dismissing the ad starts loading the
            // next one at once; onDestroy removes it again.
            FakeVideoCallApp.interstitialAdTwo.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    FakeVideoCallApp.interstitialAdTwo.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }

        createCount++;
        Log.i("Receiver",  "Broadcast received: camera create ");

        // The flag is read only on a fresh start; getBoolean gives false when the key is absent,
        // and removing the extra keeps later reads of the same intent from seeing it. On
        // recreation broadcasted stays false, since nothing restores it from the bundle.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                broadcasted = false;
            } else {
                broadcasted = extras.getBoolean("IsBroadcasted");
                Log.d("NAStiiiii", "broadcastrecive" + broadcasted);
                getIntent().removeExtra("IsBroadcasted");
            }
        } else {
            Log.d("NAStiiiii", "broadcastrecive eee" + broadcasted);
        }

        Log.i("Receiver",  "Broadcast received: camera startcamera");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;

        try{
            // Opens the default camera and rotates its preview 90 degrees clockwise for a portrait
            // layout; any failure here is only printed.
            camera = Camera.open();
            camera.setDisplayOrientation(90);

            previewLayout = findViewById(R.id.cPreview);
            cameraPreview = new CameraPreview(context, camera);
            previewLayout.addView(cameraPreview);

        }catch(Exception e){

            e.printStackTrace();
        }

        captureButton = findViewById(R.id.btnCam);

        endCallButton = findViewById(R.id.btnEndCall);

        captureButton.setOnClickListener(new CaptureClickListener(FakeVideoCallCameraActivity.this));

        endCallButton.setOnClickListener(new EndCallClickListener(FakeVideoCallCameraActivity.this));

        switchButton = findViewById(R.id.btnSwitch);
        switchButton.setOnClickListener(new SwitchCameraClickListener(FakeVideoCallCameraActivity.this));
        // the camera stays null when it could not be opened above
        if (camera != null) {
            camera.startPreview();
        }
        // Runs after the default camera's preview has started: with more than one camera that
        // camera is released and the front one replaces it.
        restartCameraIfMultiple();

        ///////////// get saved user details
        userDetails = new UserDetails(getApplicationContext());
        nameText = findViewById(R.id.txt_name);
        detailsImage = findViewById(R.id.image_details);
        // getIdentifier looks the stored image name up among this package's drawables and returns
        // 0 when none matches.
        int resource = getResources().getIdentifier(userDetails.getImageName(), "drawable",
                FakeVideoCallCameraActivity.this.getPackageName());
        detailsImage.setImageDrawable(getResources().getDrawable(resource));
        nameText.setText(userDetails.getName());
        ////////// end get details

    }

    @Override
    public void onPause() {
        super.onPause();
        // release the camera immediately on pause event
        if (camera != null){
            camera.stopPreview();
            // Clearing the preview callback before release stops frames from reaching it
            // afterwards; the null field tells onResume to reopen a camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Receiver",  "Broadcast received: camera Resume ");

        // NEW_TASK lets the application context start the activity, CLEAR_TOP drops activities
        // above an existing main instance, and NO_HISTORY keeps main out of the back stack once
        // left. The camera checks below still run after finish.
        if (returnToMain) {
            Context contextRestart = getApplicationContext();
            Intent mainIntent = new Intent(contextRestart, FakeVideoCallMainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }

        // Reopens the front camera after onPause released it: switchCamera opens the camera facing
        // opposite to frontCamera, so the flag is cleared first.
        if (camera == null && frontCamera) {
            frontCamera = false;
            // If the front camera fails to reopen, frontCamera is now false and camera null, so
            // the next block falls back to the default camera.
            switchCamera();
        }

        // Reopens the default camera otherwise; a failure is shown and camera stays null.
        if (camera == null) {
            try{
                camera = Camera.open();
                camera.setDisplayOrientation(90);
                cameraPreview.setCamera(camera);
            }catch(Exception e){

                Toast.makeText(getApplicationContext(),"Something went wrong please try again latter." , Toast.LENGTH_SHORT).show();
            }

            Log.d("NAStiiiii","null");
        } else {
            Log.d("NAStiiiii","no null");
        }

    }

    /**
     * Called from onCreate while frontCamera is still false, so switchCamera searches for the
     * front-facing camera; on a device with a single camera the default camera stays open.
     */
    public void restartCameraIfMultiple()
    {
        if (Camera.getNumberOfCameras() > 1 )
        {

            // The old camera has to be released first because switchCamera opens a new one without
            // releasing anything.
            if (camera != null){
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            switchCamera();
        }
    }

    /**
     * Opens the camera facing opposite to frontCamera and flips the flag only when that camera
     * opens; the caller must already have released the previous camera.
     */
    public void switchCamera() {
        if(frontCamera)
        {
            int cameraId = -1;
            // Search for the back facing camera
            // get the number of cameras
            int numberOfCameras = Camera.getNumberOfCameras();
            // for every camera check
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // With no back-facing camera the method returns, leaving camera and frontCamera
            // unchanged.
            if (cameraId < 0) {

                return;

            } else {

                try {

                    // If opening fails, a toast is shown and frontCamera stays as it was.
                    camera = Camera.open(cameraId);
                    frontCamera = false;
                    camera.setDisplayOrientation(90);
                    cameraPreview.setCamera(camera);

                }catch (Exception e) {

                    Toast.makeText(getApplicationContext(),"Something went wrong please try again latter." , Toast.LENGTH_SHORT).show();

                }
            }
        }
        else
        {
            // Example: on a device whose camera 0 faces back and camera 1 faces front, the loop
            // stops at i = 1, camera 1 opens and frontCamera becomes true.
            int cameraId = -1;
            // Search for the front facing camera
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // Without a front-facing camera the method returns, leaving camera as the caller left
            // it, which is null after a release.
            if (cameraId < 0) {

                return;

            } else {

                try {

                    camera = Camera.open(cameraId);
                    // Set right after the open succeeds, so a later failure in
                    // setDisplayOrientation or setCamera still leaves it true.
                    frontCamera = true;
                    camera.setDisplayOrientation(90);
                    cameraPreview.setCamera(camera);

                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(),"Something went wrong please try again latter." , Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        broadcasted = false;
        // The static ad would otherwise keep this destroyed activity through its listener.
        FakeVideoCallApp.interstitialAdTwo.setAdListener(null);
        super.onDestroy();
    }
}
