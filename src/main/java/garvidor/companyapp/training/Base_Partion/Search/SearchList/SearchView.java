/*
 * Search callbacks: Ser_Search for results and server failures, a message for other failures, plus
 * wait on/off.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;

public interface SearchView {
    void Response(Ser_Search body);

    void OnServerFailur(Ser_Search body);

    void OnFailure(String appErrorMessage);

    void ShowWait();

    void RemoveWait();
}
