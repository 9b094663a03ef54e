/*
 * Keeps Frg_Train's layout, callbacks and retry. It swaps in its own type, running flag and screen
 * for a tapped result.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;

/**
 * The search tab of shop products (type 2).
 */
public class Frg_Product extends Frg_Train {

    @Override
    protected int searchType() {
        // Frg_Train.InitList passes this value to GetSearchList.
        return 2;
    }

    @Override
    protected void setSearching(boolean searching) {
        sharedPreference.setFrgproduct(searching);
    }

    @Override
    protected Class<?> itemScreen() {
        return Act_ShopProductSingle.class;
    }
}
