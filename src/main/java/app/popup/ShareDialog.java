/*
 * Offers sharing of a fixed promotional message plus the app's store link through three routes: a
 * general chooser, a chooser over an intent pinned to an installed Facebook package, and a direct
 * send to WhatsApp. Every route rebuilds the shared field shareText from scratch before appending
 * the link, so repeated taps never pile up text. The Facebook and WhatsApp routes first ask
 * isPackageInstalled and show a toast instead when the check fails.
 */
package app.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rennorix.fake.girlfriendvideocall.R;

import java.util.List;

public class ShareDialog extends DialogFragment {

    /**
     * Overwritten by each share action, so its value only reflects the last route used.
     */
    public String shareText = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View shareView = inflater.inflate(R.layout.fragment_share_popup, null);
        ImageView whatsAppImage = shareView.findViewById(R.id.whatsapp);
        ImageView facebookImage = shareView.findViewById(R.id.facebook);
        ImageView moreAppsImage = shareView.findViewById(R.id.moreapps);
        ImageView closeBtn = shareView.findViewById(R.id.close_popup);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });

        moreAppsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the icons below, this route needs no installed-package check, because the
                // system chooser lists whatever apps accept plain text.
                shareApp();
            }
        });

        facebookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either listed package opens this route; createShareIntent then picks the actual
                // target itself from its own ordered list.
                if (isPackageInstalled("com.facebook.katana") || isPackageInstalled("com.facebook.lite")) {
                    startActivity(Intent.createChooser(createShareIntent(), "Share"));
                } else {
                    Toast.makeText(getActivity(), "FakeVideoCallApp is Not Installed..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        whatsAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setPackage below sends the intent straight to this package with no chooser, so
                // the check avoids starting an intent nothing can handle.
                if (isPackageInstalled("com.whatsapp")) {
                    shareText = "\n" + "Hello, Have you received any video call from the girl? " +
                            "Install " + getString(R.string.app_name) + " app and you can " +
                            "receive video call from the girl." + "\n\n" + "FakeVideoCallApp Link :-" + "\n";
                    Intent whatsApp = new Intent(Intent.ACTION_SEND);
                    whatsApp.setType("text/plain");
                    String shareSub = getString(R.string.app_name);
                    whatsApp.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    // The link ends with the running app's package name, so it points at this
                    // app's own listing.
                    shareText = shareText + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    whatsApp.putExtra(Intent.EXTRA_TEXT, shareText);
                    whatsApp.setPackage("com.whatsapp");
                    startActivity(whatsApp);
                } else {
                    Toast.makeText(getActivity(), "FakeVideoCallApp is Not Installed..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setView(shareView);
        return builder.create();
    }

    // Builds a share intent aimed at the first installed Facebook app that handles it, or null if none does
    public Intent createShareIntent() {

        String[] sNeededPackages;
        // Order sets priority: the outer loop walks this array, so the earliest name with any
        // match wins regardless of the order queryIntentActivities returns.
        sNeededPackages = new String[]{"com.facebook.katana", "com.facebook.lite", "com.facebook.orca", "com.facebook.mlite"};

        Intent share = null;
        try {

            shareText = "\n" + "Hello, Have you received any video call from the girl? " +
                    "Install " + getString(R.string.app_name) + " app and you can " +
                    "receive video call from the girl." + "\n\n" + "FakeVideoCallApp Link :-" + "\n";
            share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String shareSub = getString(R.string.app_name);
            share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareText += "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            PackageManager pm = getActivity().getPackageManager();
            List<ResolveInfo> activityList;
            // MATCH_DEFAULT_ONLY limits results to activities that accept the default category,
            // the ones startActivity can reach for this implicit intent.
            activityList = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

            for (int i = 0; i < sNeededPackages.length; i++) {
                for (ResolveInfo app : activityList) {
                    String packageName = app.activityInfo.packageName;
                    // Prefix match, so any package whose name begins with an entry also counts.
                    // Example: if only com.facebook.orca and com.facebook.lite resolve, index 1
                    // (lite) is reached before index 2 (orca), so lite becomes the target.
                    if (packageName != null && packageName.startsWith(sNeededPackages[i])) {
                        share.setPackage(packageName);
                        return share;
                    }
                }
            }
            // Returned when no listed package handles plain-text sends.
            return null;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Try Again Later..", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /* function to share application */
    public void shareApp() {
        shareText = "\n" + "Hello, Have you received any video call from the girl? " +
                "Install " + getString(R.string.app_name) + " app and you can " +
                "receive video call from the girl." + "\n\n" + "FakeVideoCallApp Link :-" + "\n";
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String shareSub = getString(R.string.app_name);
            share.putExtra(Intent.EXTRA_SUBJECT, shareSub);

            shareText += "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser lets the user pick any app that accepts text/plain; the empty catch
            // swallows every failure, so a failed share shows nothing.
            startActivity(Intent.createChooser(share, "Share with"));

        } catch (Exception e) {
        }
    }

    /* function to check installed packages */
    public final boolean isPackageInstalled(String packageName) {
        try {
            // GET_ACTIVITIES only widens the returned info; here the call matters only for whether
            // it throws NameNotFoundException, which means the package is not installed.
            getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
