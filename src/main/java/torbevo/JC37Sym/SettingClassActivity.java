/*
 * Reuses the screen and link handling of MapWebActivity, changing only where the heading and the
 * page come from.
 */
package torbevo.JC37Sym;

/**
 * Shows a banner's goto page (extra "bannerGotoUrl") under the app's name.
 */
public class SettingClassActivity extends MapWebActivity 
{
	@Override
	String pageName() 
	{
		return getString(R.string.app_name);
	}

	@Override
	String pageUrl() 
	{
		return getIntent().getStringExtra("bannerGotoUrl");
	}
}
