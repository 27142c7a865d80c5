/*
 * Shows a repeated rate prompt with four controls: rate opens the store listing, never stores a
 * preference to stop the prompt, and later and close just dismiss. The preferences wrapper is
 * created in onCreateDialog and used by the never button's listener, so it must exist before any
 * click can fire. openPlayStore tries the market: scheme and falls back to a web link.
 */
package app.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.config.UserDetails;

import com.rennorix.fake.girlfriendvideocall.R;

public class RepeatRateDialog extends DialogFragment {
    /**
     * Replaced with a fresh instance on each onCreateDialog call, and null before the first one.
     */
    public UserDetails ratePrefs;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View repeatRateView = inflater.inflate(R.layout.fragment_repeted_rate_us, null);
        Button rateUsButton = repeatRateView.findViewById(R.id.rate_us_button);
        Button neverButton = repeatRateView.findViewById(R.id.btn_never);
        Button laterButton = repeatRateView.findViewById(R.id.btn_later);

        ratePrefs = new UserDetails(getActivity());


        ImageView closeBtn = repeatRateView.findViewById(R.id.close_popup);

        neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Never show the rate popup again
                ratePrefs.editor.putBoolean("ShowRate_popup", false);
                // commit writes synchronously, so the flag is saved before dismiss removes the
                // dialog.
                ratePrefs.editor.commit();

                RepeatRateDialog.this.dismiss();
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes nothing, unlike the never button, so the ShowRate_popup flag keeps its
                // current value.
                RepeatRateDialog.this.dismiss();
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from the store.
                openPlayStore();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as the later button: the dialog is dismissed and preferences are
                // left untouched.
                RepeatRateDialog.this.dismiss();
            }
        });

        builder.setView(repeatRateView);
        return builder.create();
    }

    public void openPlayStore() {
        // Tries the market: scheme first; the catch below switches to an http link to the same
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
