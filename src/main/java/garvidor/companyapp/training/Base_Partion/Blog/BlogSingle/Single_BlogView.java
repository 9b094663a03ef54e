/*
 * Two matching callback sets for one post's screen, loading it and storing it as a favourite: each
 * gets the reply, a server error reply, a failure text, and wait start and end.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

public interface Single_BlogView {
    void Response(Ser_Single_blog obj);

    void onServerFailure(Ser_Single_blog obj);

    void onFailure(String t);

    void showWait();

    void removeWait();

    void Favorite_Store(Ser_Favorite_Store model);

    void onServerFailureFav(Ser_Favorite_Store obj);

    void onFailureFav(String t);

    void showWaitFav();

    void removeWaitFav();
}
