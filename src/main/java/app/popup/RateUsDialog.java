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

import com.rennorix.fake.girlfriendvideocall.R;

/**
 * Asks the user to rate the app. It has a close icon and a rate button that opens this app's store
 * listing.
 */
public class RateUsDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View rateView = inflater.inflate(R.layout.fragment_rate_us_popup, null);

        ImageView closeBtn = rateView.findViewById(R.id.close_popup);
        Button rateButton = rateView.findViewById(R.id.rate_us_button);
        // Tapping rate only launches the store. Nothing here dismisses the dialog on that path.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateUsDialog.this.dismiss();
            }
        });

        builder.setView(rateView);
        return builder.create();
    }

    public void openPlayStore() {
        // The market scheme targets the store app. The package name makes the link point at this
        // app's own listing.
        String str = "market://details?id=" + getActivity().getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        rateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no activity accepts the market link, the same listing is retried as an http page.
        // An exception from that retry propagates.
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            str = "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        }
    }

}
