package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger app that this part only opens: it shows an empty screen.
 */
public class Act_List_All_Channel extends AppCompatActivity {
}
