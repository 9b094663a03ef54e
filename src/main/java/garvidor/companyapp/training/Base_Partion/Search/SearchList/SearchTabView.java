/*
 * One-method callback through which a view receives a list of ForumViewPagerModel items.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;

public interface SearchTabView {
    void OnCreateFrags(List<ForumViewPagerModel> list);
}
