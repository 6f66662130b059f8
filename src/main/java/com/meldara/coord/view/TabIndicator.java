/*
 * Builds one tab label view, inflated from a layout, whose text and border strip are recolored to
 * show a selected or unselected state. Static maps group indicators by a string tag. Each
 * constructor call appends the new indicator to its tag's list, and the first indicator of a new
 * group becomes that tag's current one. The static setSelected methods move the selected styling
 * from the tag's current indicator to another one, so each tag tracks one current indicator.
 * Indicators for a tag must be created one after another, because switching to another tag and
 * back starts a fresh list.
 */
package com.meldara.coord.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldara.coord.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TabIndicator implements DynamicGroup.ICheckView {
	/**
	 * ON paints the text and border with on_color; UP paints the text with the app_textColor
	 * resource and the border with up_color.
	 */
	private static final int STATE_ON = 0, STATE_UP = 1;
	private static TabIndicator cur;
	private static ArrayList<TabIndicator> curIndicators;
	private static String curTag;
	private static HashMap<String, TabIndicator> currents;
	/**
	 * Maps each tag to its indicators in creation order; setSelected(String, int) indexes into
	 * this list.
	 */
	private static HashMap<String, ArrayList<TabIndicator>> allIndicatiors = new HashMap<String, ArrayList<TabIndicator>>();
	private Context ctx;
	private View mainView, border;
	private int on_color, up_color;
	private TextView tv;

	/**
	 * Starts a new list whenever the tag differs from curTag, replacing any list already stored
	 * for that tag, and records the first indicator as the tag's current one.
	 */
	private static void add(String tag, TabIndicator indicator) {
		if (curTag == null || !curTag.equals(tag)) {
			curIndicators = new ArrayList<TabIndicator>();
			allIndicatiors.put(tag, curIndicators);
			curTag = tag;
			cur = indicator;
			if (currents == null)
				currents = new HashMap<String, TabIndicator>();
			currents.put(tag, cur);
		}
		curIndicators.add(indicator);
	}

	public static void clear(String tag) {
		// Resetting curTag makes the next add start a new list, even for this same tag.
		curTag = null;
		curIndicators = allIndicatiors.remove(tag);
		if (curIndicators != null) {
			curIndicators.clear();
			curIndicators = null;
		}
		if (currents != null)
			cur = currents.remove(tag);
		cur = null;
	}

	/**
	 * Empties every group list but leaves the per-tag entries in currents in place.
	 */
	public static void clearAll() {
		for (ArrayList<TabIndicator> indicators : allIndicatiors.values())
			indicators.clear();
		allIndicatiors.clear();
		curTag = null;
	}

	public static void setSelected(String tag, int index) {
		// Reloads the cached current indicator and list only when the tag changes; otherwise the
		// cached ones are reused.
		if (curTag == null || !curTag.equals(tag)) {
			curTag = tag;
			cur = currents.get(tag);
			curIndicators = allIndicatiors.get(tag);
		}
		// An index past the end is ignored, e.g. index 3 with three indicators returns with no
		// styling change.
		if (index >= curIndicators.size())
			return;
		setSelected(tag, curIndicators.get(index));
	}

	public TabIndicator(String tag, Context ctx) {
		super();
		this.ctx = ctx;
		mainView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.tab_indicator, null);
		initView(mainView);
		// Registered before the colors are read, so the indicator's styling is not applied until
		// setState runs.
		add(tag, this);
		on_color = ctx.getResources().getColor(R.color.app_selected_color);
		up_color = ctx.getResources().getColor(android.R.color.transparent);
	}

	private void initView(View vobj) {
		tv = (TextView) vobj.findViewById(R.id.tab_indicator_tv);
		border = vobj.findViewById(R.id.tab_indicator_border);
	}

	public static void setSelected(String tag, TabIndicator indicator) {
		// Unstyles the tag's previous current indicator first; if that is the same indicator, it
		// ends up ON because ON is applied last.
		cur = currents.get(tag);
		if (cur != null)
			cur.setState(STATE_UP);
		cur = indicator;
		cur.setState(STATE_ON);
		currents.put(tag, cur);
	}

	private void setState(int state) {
		if (state == STATE_ON) {
			tv.setTextColor(on_color);
			border.setBackgroundColor(on_color);
		} else if (state == STATE_UP) {
			// The unselected text color is read from resources on each call; up_color only colors
			// the border.
			tv.setTextColor(ctx.getResources().getColor(R.color.app_textColor));
			border.setBackgroundColor(up_color);
		}
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void getChecked() {

	}

	public int getOn_color() {
		return on_color;
	}

	public int getUp_color() {
		return up_color;
	}

	@Override
	public View getView() {
		return mainView;
	}

	@Override
	public void setChecked(boolean state) {
		// Changes styling only; the tag's current entry in currents is not updated.
		if (state)
			setState(STATE_ON);
		else
			setState(STATE_UP);
	}

	/**
	 * Takes effect at the next setState call; the view is not repainted here.
	 */
	public void setOn_color(int on_color) {
		this.on_color = on_color;
	}

	public void setText(int resId) {
		tv.setText(resId);
	}

	public void setText(String txt) {
		tv.setText(txt);
	}

	public void setUp_color(int up_color) {
		this.up_color = up_color;
	}
}
