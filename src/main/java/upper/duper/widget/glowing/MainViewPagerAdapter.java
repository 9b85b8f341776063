/*
 * Supplies the three settings pages to a view pager. getItem makes a fresh ConfigPage that holds
 * only its index under the "page" argument; when shown, the page inflates the layout at that index
 * in PAGES and hands the view to the matching GlowConfig binder. The page count is the length of
 * PAGES, so a layout added there also needs its own case in the switch, or it falls to setUICal.
 */
package upper.duper.widget.glowing;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the settings screen: general (with the about actions), battery and calendar. Each page
 * hands its view to the GlowConfig method that binds it.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

	static final int[] PAGES = { R.layout.layout_config_general, R.layout.layout_config_batt, R.layout.layout_config_cal };

	public MainViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = new ConfigPage();
		Bundle args = new Bundle();
		args.putInt("page", position);
		page.setArguments(args);
		return page;
	}

	public static class ConfigPage extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			int page = getArguments().getInt("page");
			View view = inflater.inflate(PAGES[page], container, false);
			switch (page) {
			case 0:
				GlowConfig.setUI(view);
				break;
			case 1:
				GlowConfig.setUIBatt(view);
				break;
			default:
				GlowConfig.setUICal(view);
				break;
			}
			return view;
		}
	}
}
