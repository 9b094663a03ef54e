/*
 * Post-list callbacks: loaded page, server error reply, failure text, and showing and removing the
 * wait indicator.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_blog;

public interface BlogView {
    void Response(Ser_blog body);

    void onServerFailure(Ser_blog body);

    void onFailure(String appErrorMessage);

    void showWait();

    void removeWait();
}
