package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;

import com.garvidor.barexamlibrary.utils.application.AppQuiz;

import ir.yotapayamak.dictionarymodule.utils.application.AppDictionary;

import java.util.ArrayList;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Dashboard;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main_Daynamic;
import garvidor.companyapp.training.Component.ClsSharedPreference;

/**
 * Follows a link (a popup's button, a slider) the way a dashboard button with that action and
 * value would; the dashboard's action mapping applies its own login gates.
 */
public class LinkIntentProvider {
    private final Context context;

    public LinkIntentProvider(Context context, ClsSharedPreference sharedPreference) {
        this.context = context;
    }

    public void link_intent(String actionType, String actionValue, boolean isLoggedIn) {
        Adapter_Btn_Main_Daynamic dashboard = new Adapter_Btn_Main_Daynamic(context);
        dashboard.setData(new ArrayList<>(), new AppDictionary(), new AppQuiz());
        dashboard.doIntent(new Obj_Dashboard(actionType, actionValue));
    }
}
