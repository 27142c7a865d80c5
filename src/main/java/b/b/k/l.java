package b.b.k;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The minified name of AppCompatActivity.
 */
public class l extends AppCompatActivity {
}
