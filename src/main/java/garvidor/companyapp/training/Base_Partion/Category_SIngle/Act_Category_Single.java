package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger app that this part only opens: it shows an empty screen.
 */
public class Act_Category_Single extends AppCompatActivity {
}
