/*
 * Reuses Frg_Train whole, overriding only the type sent, its running flag and the result screen.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;

/**
 * The search tab of free files (type 3).
 */
public class Frg_File extends Frg_Train {

    @Override
    protected int searchType() {
        // Sent as the last argument of GetSearchList by Frg_Train.InitList.
        return 3;
    }

    @Override
    protected void setSearching(boolean searching) {
        sharedPreference.setFrgfile(searching);
    }

    @Override
    protected Class<?> itemScreen() {
        return Act_FreeFileList.class;
    }
}
