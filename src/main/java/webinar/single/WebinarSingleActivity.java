package webinar.single;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger app that this part only opens: it shows an empty screen.
 */
public class WebinarSingleActivity extends AppCompatActivity {
}
