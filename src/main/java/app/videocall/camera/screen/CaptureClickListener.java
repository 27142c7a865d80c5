/*
 * Saves a still from the call's open camera. A click asks the camera for a JPEG, and the callback
 * writes those bytes to a new, uniquely named file under the activity's external pictures
 * directory, then names the file in a toast. With no camera open, or when the write fails, a
 * generic failure toast appears instead. The preview is restarted after each picture.
 */
package app.videocall.camera.screen;

import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.rennorix.fake.girlfriendvideocall.FakeVideoCallCameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the open camera and saves the JPEG in the app's pictures folder.
 */
public class CaptureClickListener implements View.OnClickListener {

    public final FakeVideoCallCameraActivity activity;

    public CaptureClickListener(FakeVideoCallCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's camera field is null while the call is paused, so a click then gets the
        // failure toast instead of a null dereference.
        if (activity.camera == null) {
            showFailure();
            return;
        }
        activity.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    // createTempFile puts a unique part between the prefix and the suffix, so
                    // repeated captures get separate files.
                    File picture = File.createTempFile("IMG_", ".jpg",
                            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    try (FileOutputStream out = new FileOutputStream(picture)) {
                        out.write(data);
                    }
                    Toast.makeText(activity, "Saved " + picture.getName(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    showFailure();
                }
                // Taking a picture stops the preview.
                camera.startPreview();
            }
        });
    }

    public void showFailure() {
        Toast.makeText(activity.getApplicationContext(), "Something went wrong please try again latter.", Toast.LENGTH_SHORT).show();
    }
}
