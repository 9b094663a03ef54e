package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger app that this part only opens: it shows an empty screen.
 */
public class Act_MyTrains extends AppCompatActivity {
}
