package garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger app that this part only opens: it shows an empty screen.
 */
public class Act_List_All_Train extends AppCompatActivity {
}
