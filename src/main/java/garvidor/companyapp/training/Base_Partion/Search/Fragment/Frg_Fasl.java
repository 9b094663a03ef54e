/*
 * Reuses the whole Frg_Train tab and changes only the search type, the preference flag that marks
 * a search as running, and the screen a result opens.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;

/**
 * The search tab of course chapters (type 4).
 */
public class Frg_Fasl extends Frg_Train {

    @Override
    protected int searchType() {
        return 4;
    }

    @Override
    protected void setSearching(boolean searching) {
        sharedPreference.setFrgFasl(searching);
    }

    @Override
    protected Class<?> itemScreen() {
        return Act_Course_Single_New.class;
    }
}
