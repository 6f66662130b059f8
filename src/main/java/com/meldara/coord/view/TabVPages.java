/*
 * Keeps a ViewPager of fragments and a DynamicGroup row of TabIndicator tabs in step with each
 * other. addPage appends a page and an indicator registered under this instance's tag, which comes
 * from the view's or the context's toString. show() must follow the addPage calls so the adapter
 * reports the new pages and the first tab is selected. A page swipe steps the group and notifies
 * the listener, and a tap on the group moves the pager. seleted_index is the position both
 * callbacks compare against to avoid feeding changes back to each other.
 */
package com.meldara.coord.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.meldara.coord.R;

import java.util.ArrayList;

public class TabVPages {
	private View mainView;
	private DynamicGroup group;
	/**
	 * Last position synced between the pager and the tab group.
	 */
	private int seleted_index = 0;
	private LayoutInflater inflater;
	private FragmentManager fragmentManager;
	private ViewPager vpagers;
	private FPageAdapter adapter;
	private ArrayList<FragmentInfo> fragments;
	private onTabVPageChangedListener listener;
	/**
	 * Key for this instance's indicators in TabIndicator's static maps.
	 */
	private String tag, currentTabId;

	public TabVPages(View vobj, FragmentManager vfrags) {
		super();
		mainView = vobj;
		inflater = (LayoutInflater) mainView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fragmentManager = vfrags;
		tag = mainView.toString();
		// Drops any indicators left under the same tag so this instance's tabs start at index 0.
		TabIndicator.clear(tag);
		initView();
	}

	public TabVPages(Context ctx, FragmentManager vfrags) {
		super();
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainView = inflater.inflate(R.layout.tab_vpages, null);
		mainView.setBackgroundResource(android.R.color.white);
		fragmentManager = vfrags;
		tag = ctx.toString();
		TabIndicator.clear(tag);
		initView();
	}

	public void addPage(int titleId, Fragment f) {
		addPage(mainView.getResources().getString(titleId), f);
	}

	public void addPage(String title, Fragment f) {
		// The list is created lazily, so it stays null until the first page is added.
		if (fragments == null)
			fragments = new ArrayList<FragmentInfo>();
		FragmentInfo fi = new FragmentInfo();
		fi.Tag = title;
		fi.fragment = f;
		fragments.add(fi);
		// Indicators are added in the same order as fragments, so tab i names page i; the adapter
		// is not notified until show().
		TabIndicator ti = new TabIndicator(tag, mainView.getContext());
		ti.setText(title);
		group.addView(ti);
	}

	/**
	 * Requires at least one earlier addPage, since fragments is created there. Each fragment is
	 * removed in its own transaction, and a fresh adapter replaces the old one; seleted_index is
	 * left for show() to reset.
	 */
	public void clear() {
		TabIndicator.clear(tag);
		group.removeAllViews();
		FragmentTransaction ft;
		for (FragmentInfo fi : fragments) {
			ft = fragmentManager.beginTransaction();
			ft.remove(fi.fragment);
			ft.commit();
		}
		fragments.clear();
		vpagers.removeAllViews();
		adapter = new FPageAdapter(fragmentManager);
		vpagers.setAdapter(adapter);
	}

	public onTabVPageChangedListener getOnTabVPageChangedListener() {
		return listener;
	}

	public Fragment getSelectFragment() {
		// Throws if no page has been added.
		return fragments.get(seleted_index).fragment;
	}

	public int getSelectIndex() {
		return seleted_index;
	}

	public String getSelectTabId() {
		return currentTabId;
	}

	public View getView() {
		return mainView;
	}

	public void gotoFragment(Class<? extends Fragment> clazz) {
		// Selects the first page whose fragment is an instance of clazz, subclasses included; with
		// no match the page stays unchanged.
		for (int i = 0, sz = fragments.size(); i < sz; i++) {
			if (clazz.isInstance(fragments.get(i).fragment)) {
				vpagers.setCurrentItem(i);
				break;
			}
		}
	}

	private void initView() {
		vpagers = (ViewPager) mainView.findViewById(R.id.user_view_viewPager);
		adapter = new FPageAdapter(fragmentManager);
		vpagers.setAdapter(adapter);
		vpagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int index) {
				// The listener is called even when the index already equals seleted_index, for
				// example after a tab tap has set it.
				if (listener != null)
					listener.onTabVPageChanged(fragments.get(index).fragment, index);
				if (index == seleted_index)
					return;
				// The group is stepped once whatever the distance, so a jump from page 0 to page 3
				// still calls moveNext a single time.
				if (index > seleted_index)
					group.moveNext();
				else if (index < seleted_index)
					group.movePrev();
				seleted_index = index;
			}
		});
		group = (DynamicGroup) mainView.findViewById(R.id.group_tab);
		group.setOnCheckChangeListener(new DynamicGroup.OnCheckChangeListener() {

			@Override
			public void checkChanged(int index) {
				if (seleted_index == index)
					return;
				// Updating seleted_index before moving the pager makes onPageSelected see an equal
				// index and skip stepping the group again.
				seleted_index = index;
				vpagers.setCurrentItem(index);
			}
		});
	}

	public boolean isEmpty() {
		if (fragments == null)
			return true;
		return fragments.size() == 0;
	}

	public void setMaxItemSize(int maxsz) {
		group.setMaxItemSize(maxsz);
	}

	public void setOnTabVPageChangedListener(onTabVPageChangedListener listerner) {
		listener = listerner;
	}

	/**
	 * Resets the position, initializes the group, lets the adapter report the added pages, then
	 * styles tab 0 and shows page 0.
	 */
	public void show() {
		seleted_index = 0;
		group.init();
		adapter.notifyDataSetChanged();
		TabIndicator.setSelected(tag, 0);
		vpagers.setCurrentItem(0);
	}

	public void show(int index) {
		// seleted_index is left to the pager callback, which also steps the group.
		TabIndicator.setSelected(tag, index);
		vpagers.setCurrentItem(index);
	}

	/**
	 * Reads the live fragments list, so its count is 0 before any page is added.
	 */
	public class FPageAdapter extends FragmentPagerAdapter {

		public FPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			if (fragments == null)
				return 0;
			return fragments.size();
		}

		@Override
		public Fragment getItem(int ind) {
			return fragments.get(ind).fragment;
		}
	}

	public class FragmentInfo {
		public Fragment fragment;
		/**
		 * Holds the tab title passed to addPage.
		 */
		public String Tag;

		private FragmentInfo() {
		}
	}

	public static interface onTabVPageChangedListener {
		void onTabVPageChanged(Fragment f, int index);
	}
}
