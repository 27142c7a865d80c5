package app.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import b.b.k.k;
import b.j.a.c_2;

import com.rennorix.fake.girlfriendvideocall.R;

/**
 * Exit confirmation dialog with a button to rate the app.
 */
public class ExitDialog extends c_2 {
    /**
     * Both buttons are kept as fields, but they are looked up again from the new view each time
     * the dialog is built.
     */
    public Button exitButton, rateButton;
    public View contentView;

    @Override
    public Dialog f(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        k.a_2 builder = new k.a_2(g());

        contentView = g().getLayoutInflater().inflate(R.layout.fragment_exit, null);

        exitButton = (Button) contentView.findViewById(R.id.btn_exit);
        rateButton = (Button) contentView.findViewById(R.id.btn_rate);


        LayoutInflater inflater = LayoutInflater.from(g());
        LinearLayout bannerAdlayout = (LinearLayout) g().findViewById(R.id.adlayout);

        builder.a(contentView);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g() != null)
                    g().finish();
            }
        });


        return builder.a();
    }

    public void openPlayStore() {
        // The market scheme opens the store app directly on this app's listing, found by its own
        // package name.
        String str = "market://details?id=" + g().getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        rateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles the market scheme, the same listing opens as a web page instead. A
        // failure of that second launch is not caught here.
        try {
            a(rateIntent);
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            str = "http://play.google.com/store/apps/details?id=" + g().getPackageName();
            a(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        }
    }

}
