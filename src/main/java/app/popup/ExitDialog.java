/*
 * Builds an exit-confirmation dialog whose layout supplies two buttons: one finishes the hosting
 * activity, and the other sends the user to the app's store listing. onCreateDialog wires both
 * listeners before handing the view to the builder. openPlayStore tries a market: link first, then
 * a web link to the same listing when no app handles the first one.
 */
package app.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rennorix.fake.girlfriendvideocall.R;

/**
 * Exit confirmation dialog with a button to rate the app.
 */
public class ExitDialog extends DialogFragment {
    /**
     * Set only inside onCreateDialog, so both stay null until the framework creates the dialog.
     */
    public Button exitButton, rateButton;
    public View contentView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_exit, null);

        exitButton = contentView.findViewById(R.id.btn_exit);
        rateButton = contentView.findViewById(R.id.btn_rate);

        builder.setView(contentView);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment has been detached, when getActivity
                // returns null; finishing the activity also tears down this dialog.
                if (getActivity() != null)
                    getActivity().finish();
            }
        });


        return builder.create();
    }

    public void openPlayStore() {
        // Both links are built from the running app's own package name, so they open this app's
        // listing.
        String str = "market://details?id=" + getActivity().getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        rateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            str = "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        }
    }

}
