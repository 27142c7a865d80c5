/*
 * Robolectric tests of the launcher screen and its popups: picking a caller, the permission
 * request, the exit popup, the rate buttons in three popups, the never and later choices of the
 * repeat-rate popup, and sharing. The tests find popups by their fragment tags, click views inside
 * their dialogs and idle the main looper after each click, so queued fragment transactions and
 * started activities become visible. Started activities are read from the application's queue, so
 * each test reads them one at a time to see only the intent its click caused.
 */
package com.rennorix.fake.girlfriendvideocall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Store path shared by the market link and the web link; it ends with this app's package name.
     */
    final String storeLink = "details?id=" + app.getPackageName();

    FakeVideoCallMainActivity start() {
        FakeVideoCallMainActivity activity = Robolectric.buildActivity(FakeVideoCallMainActivity.class).setup().get();
        // Idling runs the pending transaction for the repeat-rate popup, so it is attached before
        // tests look it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities(); // the permission request
        return activity;
    }

    static DialogFragment popup(FakeVideoCallMainActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void click(FakeVideoCallMainActivity activity, String tag, int id) {
        // If no fragment has the tag, popup returns null and this throws, so a missing popup fails
        // the test at once.
        popup(activity, tag).getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(FakeVideoCallMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Makes the package known to the shadow package manager, as if it were installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Builds a resolver entry naming an activity in the given package, for use with
     * addResolveInfoForIntent.
     */
    static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void pickingCallerStoresDetailsAndStartsCall() {
        FakeVideoCallMainActivity activity = start();
        activity.nameEdit.setText("Anna");

        tap(activity, R.id.btn_caller_two);

        SharedPreferences details = app.getSharedPreferences("USER_DETAILS", 0);
        assertEquals("Anna", details.getString("Name", null));
        assertEquals("caller_two", details.getString("image_name", null));
        assertEquals(FakeVideoCallCameraActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void createAsksOnlyForPermissionsNotYetGranted() {
        // The request lists exactly the missing permissions in the app's listed order, here camera
        // then calendar.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR},
                shadowOf(start()).getLastRequestedPermission().requestedPermissions);

        // Granting camera first shows that an already granted permission is left out of the next
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertArrayEquals(new String[] {Manifest.permission.READ_CALENDAR},
                shadowOf(start()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void backShowsExitPopupWhoseExitFinishes() {
        FakeVideoCallMainActivity activity = start();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup(activity, "exit").getDialog().isShowing());

        click(activity, "exit", R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyRateOpensStoreAppOrElseStoreWebPage() {
        FakeVideoCallMainActivity activity = start();
        // Back opens the exit popup and the rate tap opens the rate popup; together with the
        // repeat-rate popup from create, all three are open at once.
        activity.onBackPressed();
        tap(activity, R.id.btn_rate);
        String[] tags = {"exit", "rate", "repeat_rate"};
        int[] rateButtons = {R.id.btn_rate, R.id.rate_us_button, R.id.rate_us_button};

        for (int i = 0; i < tags.length; i++) {
            // With activity checking off, the market intent starts without complaint, so each
            // popup's first choice, the store app link, is recorded.
            click(activity, tags[i], rateButtons[i]);
            assertEquals(tags[i], "market://" + storeLink, nextStarted().getDataString());
        }

        String webPage = "http://play.google.com/store/apps/" + storeLink;
        // With checking on, only the web page has a handler, so the market intent cannot resolve
        // and each popup must fall back to the web link.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), handler("browser"));
        for (int i = 0; i < tags.length; i++) {
            click(activity, tags[i], rateButtons[i]);
            assertEquals(tags[i], webPage, nextStarted().getDataString());
        }
    }

    @Test
    public void repeatRateNeverStopsItButLaterKeepsIt() {
        FakeVideoCallMainActivity activity = start();
        // Later closes the popup without touching the flag, so the next start shows it again and
        // never can be tested there.
        click(activity, "repeat_rate", R.id.btn_later);
        assertNull(popup(activity, "repeat_rate"));

        activity = start();
        click(activity, "repeat_rate", R.id.btn_never);
        assertFalse(app.getSharedPreferences("USER_DETAILS", 0).getBoolean("ShowRate_popup", true));

        // A fresh start reads the stored false flag and skips the popup.
        assertNull(popup(start(), "repeat_rate"));
    }

    @Test
    public void shareToWhatsAppOnlyWhenInstalled() {
        FakeVideoCallMainActivity activity = start();
        tap(activity, R.id.btn_share);

        // With the target package not installed, only a toast is shown and no activity starts.
        click(activity, "share", R.id.whatsapp);
        assertEquals("FakeVideoCallApp is Not Installed..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        install("com.whatsapp");
        click(activity, "share", R.id.whatsapp);
        Intent sent = nextStarted();
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + storeLink));
    }

    @Test
    public void shareToFacebookAndMoreGoThroughChooser() {
        FakeVideoCallMainActivity activity = start();
        tap(activity, R.id.btn_share);
        install("com.facebook.katana");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), handler("com.facebook.katana"));

        click(activity, "share", R.id.facebook);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The facebook button sends its text to that package inside a chooser, while the more-apps
        // button leaves the package unset so any app can take the text.
        assertEquals("com.facebook.katana", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getPackage());

        click(activity, "share", R.id.moreapps);
        chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertNull(share.getPackage());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
