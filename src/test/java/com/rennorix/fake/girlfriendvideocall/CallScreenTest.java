/*
 * Robolectric tests of the call screen, run against two cameras (back at id 0, front at id 1) and
 * a saved caller. They check that a call opens the front camera into the preview with the saved
 * name and picture, and that switching, capturing, pausing and resuming each handle the camera.
 * They also check that the end-call and second interstitials are shown or loaded depending on
 * whether the ad reports itself loaded. Ads are swapped in by assigning the application's static
 * interstitial fields, and TestAd counts show and load calls so the tests can see what the screen
 * did.
 */
package com.rennorix.fake.girlfriendvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.WindowManager;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    /** An ad of the test's own that the ad network has filled. */
    static class TestAd extends InterstitialAd {
        /**
         * Fixed at construction, this value alone decides whether the screen treats the ad as
         * ready to show.
         */
        final boolean loaded;
        int shows, loads;

        TestAd(boolean loaded) {
            super(RuntimeEnvironment.getApplication(), "test");
            this.loaded = loaded;
        }

        @Override
        public void loadAd() {
            loads++;
        }

        @Override
        public boolean isAdLoaded() {
            return loaded;
        }

        @Override
        public boolean show() {
            shows++;
            return true;
        }

        /**
         * Fires the listener the screen registered through setAdListener, as a closed ad would, to
         * drive the screen's dismissal handling.
         */
        void dismiss() {
            listener.onInterstitialDismissed(this);
        }
    }

    /** A camera whose picture comes back as a few JPEG bytes rather than none. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Passes four bytes straight to the JPEG callback, so the save runs synchronously
            // inside the click and the saved file's length can be checked as 4.
            jpeg.onPictureTaken(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}, real);
        }
    }

    ActivityController<FakeVideoCallCameraActivity> controller;

    @Before
    public void savedCallerAndTwoCameras() {
        // createCount is a static counter on the activity and survives between tests, so it is
        // zeroed before each one.
        FakeVideoCallCameraActivity.createCount = 0;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The call is expected to open id 1, the front camera, first, and id 0 after a switch.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Same preferences file and keys the main screen writes, so the call screen starts as if a
        // caller had just been picked.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_DETAILS", 0).edit()
                .putString("Name", "Anna").putString("image_name", "caller_two").commit();
    }

    FakeVideoCallCameraActivity start() {
        // setup() runs create, start and resume, so the camera is open and previewing when this
        // returns.
        controller = Robolectric.buildActivity(FakeVideoCallCameraActivity.class).setup();
        return controller.get();
    }

    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appStartBuildsThreeInterstitials() {
        assertNotNull(FakeVideoCallApp.interstitialAdOne);
        assertNotSame(FakeVideoCallApp.interstitialAdOne, FakeVideoCallApp.interstitialAdTwo);
        assertNotSame(FakeVideoCallApp.interstitialAdTwo, FakeVideoCallApp.interstitialAdThree);
        assertNotNull(FakeVideoCallApp.interstitialAdThree);
    }

    @Test
    public void callShowsFrontCameraPreviewAndSavedCaller() {
        FakeVideoCallCameraActivity activity = start();

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.frontCamera);
        assertSame(activity.cameraPreview, activity.previewLayout.getChildAt(0));
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertSame(activity.cameraPreview.getHolder(), shadowOf(activity.camera).getPreviewDisplay());
        assertEquals("Anna", activity.nameText.getText().toString());
        assertEquals(R.drawable.caller_two, shadowOf(activity.detailsImage.getDrawable()).getCreatedFromResId());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void switchOpensBackCameraAndReleasesFront() {
        FakeVideoCallCameraActivity activity = start();
        Camera front = activity.camera;

        activity.switchButton.performClick();

        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(activity.frontCamera);
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void captureSavesPictureOrSaysWhenNoCameraIsOpen() {
        FakeVideoCallCameraActivity activity = start();

        activity.captureButton.performClick();

        File[] pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        // 4 is the byte count JpegCamera hands back, so the whole picture reached disk.
        assertEquals(4, pictures[0].length());
        assertEquals("Saved " + pictures[0].getName(), ShadowToast.getTextOfLatestToast());
        // Taking a picture stops the preview, so this holds only because the callback restarts it.
        assertTrue(shadowOf(activity.camera).isPreviewing());

        // Pausing releases the camera and nulls the field, which is how the no-camera branch is
        // reached.
        controller.pause();
        activity.captureButton.performClick();
        assertEquals("Something went wrong please try again latter.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endCallWithoutAdGoesToMainScreen() {
        FakeVideoCallCameraActivity activity = start();

        activity.endCallButton.performClick();

        assertEquals(FakeVideoCallMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endCallWithLoadedAdShowsItThenResumeGoesToMainScreen() {
        TestAd ad = new TestAd(true);
        FakeVideoCallApp.interstitialAdThree = ad;
        FakeVideoCallCameraActivity activity = start();

        activity.endCallButton.performClick();
        // With a loaded ad, the click only shows it: nothing is started and the activity stays
        // open.
        assertEquals(1, ad.shows);
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        // Coming back from the ad pauses and resumes the activity. The flag set by the click makes
        // that resume open the main screen with CLEAR_TOP and finish.
        controller.pause().resume();
        Intent main = nextStarted();
        assertEquals(FakeVideoCallMainActivity.class.getName(), main.getComponent().getClassName());
        assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseReleasesCameraAndResumeReopensTheSameFacing() {
        FakeVideoCallCameraActivity activity = start();
        Camera open = activity.camera;

        controller.pause();
        assertTrue(shadowOf(open).isReleased());
        assertNull(activity.camera);

        controller.resume();
        // Resume reopens id 1 because the frontCamera flag is kept across the pause.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.frontCamera);
        assertFalse(shadowOf(activity.camera).isReleased());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void secondInterstitialShownAndReloadedOnDismissOrElseLoaded() {
        TestAd filled = new TestAd(true);
        FakeVideoCallApp.interstitialAdTwo = filled;
        start();
        // A loaded ad is shown on create without a load; the load comes only after dismissal,
        // through the listener.
        assertEquals(1, filled.shows);
        assertEquals(0, filled.loads);
        filled.dismiss();
        assertEquals(1, filled.loads);

        TestAd empty = new TestAd(false);
        FakeVideoCallApp.interstitialAdTwo = empty;
        // Reset so the second start begins from the same count as the first.
        FakeVideoCallCameraActivity.createCount = 0;
        start();
        // An ad that is not loaded is asked to load instead of being shown.
        assertEquals(0, empty.shows);
        assertEquals(1, empty.loads);
    }
}
