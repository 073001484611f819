/*
 * FragmentPagerAdapter over a fixed fragment list that hides pages instead of detaching them.
 * instantiateItem lets the superclass attach or reuse the fragment and then shows it. destroyItem
 * skips the superclass and only hides the fragment, so pages that leave the window stay added to
 * the FragmentManager with their views. Each of these calls commits its own transaction, which
 * runs asynchronously.
 */
package cn.aldera.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> viewList) {
        super(fm);
        this.fragments = viewList;
        this.fragmentManager = fm;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = this.fragments.get(position);
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.hide(f).commit();
    }

    //这个函数不能少，切换Fragment的时候调用
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.show(f).commit();
        return f;
    }
}
