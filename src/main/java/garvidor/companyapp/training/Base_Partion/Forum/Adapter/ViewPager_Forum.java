/*
 * Feeds a ViewPager from a list of ForumViewPagerModel: the page count, each page's fragment and
 * each tab title are all read from that one list by position.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;

/**
 * Pages of tabs, each a fragment with its title.
 */
public class ViewPager_Forum extends FragmentPagerAdapter {
    private final List<ForumViewPagerModel> fragmentList;

    public ViewPager_Forum(FragmentManager fragmentManager, List<ForumViewPagerModel> fragmentList) {
        // Only the page on screen reaches the resumed state; the neighbouring pages the pager
        // keeps stay at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept by reference, so later edits to it show only after
        // notifyDataSetChanged.
        this.fragmentList = fragmentList;
    }

    public List<ForumViewPagerModel> getFragmentList() {
        return fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).getTitle();
    }
}
