/*
 * Launcher screen: it collects a caller name and one of two caller pictures, saves them to shared
 * preferences and opens the call activity, which reads them back. On create it requests whichever
 * listed permissions are not yet granted. It also shows the repeat-rate popup unless the stored
 * flag turns it off. The share and rate buttons and the back key each open a popup dialog rather
 * than acting directly.
 */
package com.rennorix.fake.girlfriendvideocall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.PermissionRequest;
import app.config.UserDetails;
import app.popup.ExitDialog;
import app.popup.RateUsDialog;
import app.popup.RepeatRateDialog;
import app.popup.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the caller's name and picture are set up here and the call started.
 */
public class FakeVideoCallMainActivity extends AppCompatActivity implements View.OnClickListener {

    public UserDetails userDetails;
    public EditText nameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        userDetails = new UserDetails(this);
        nameEdit = findViewById(R.id.edit_name);
        findViewById(R.id.btn_caller_one).setOnClickListener(this);
        findViewById(R.id.btn_caller_two).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);

        // Only permissions not yet granted are collected; when every one is granted the list stays
        // empty and no request is made.
        List<String> missing = new ArrayList<>();
        for (String permission : PermissionRequest.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }

        // RepeatRateDialog's never stores the flag false.
        if (userDetails.preferences.getBoolean("ShowRate_popup", true)) {
            new RepeatRateDialog().show(getSupportFragmentManager(), "repeat_rate");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_caller_one) {
            startCall("caller_one");
        } else if (id == R.id.btn_caller_two) {
            startCall("caller_two");
        } else if (id == R.id.btn_share) {
            new ShareDialog().show(getSupportFragmentManager(), "share");
        } else if (id == R.id.btn_rate) {
            new RateUsDialog().show(getSupportFragmentManager(), "rate");
        }
    }

    public void startCall(String imageName) {
        // commit writes synchronously before the call activity starts, so the new screen reads the
        // name and picture just stored. The picture is stored as a resource name such as
        // caller_two, which the call screen shows as the drawable of that name.
        userDetails.editor.putString("Name", nameEdit.getText().toString());
        userDetails.editor.putString("image_name", imageName);
        userDetails.editor.commit();
        startActivity(new Intent(this, FakeVideoCallCameraActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; only the exit popup's own button finishes the activity.
        new ExitDialog().show(getSupportFragmentManager(), "exit");
    }
}
