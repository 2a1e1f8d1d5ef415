/*
 * Sizes a ListView to its full content height so that it can sit inside another scrolling view;
 * the height is worked out entirely from the adapter's rows.
 */
package torbevo.JC37Sym.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {

	/**
	 * Sets the list's height to the sum of all its rows plus the dividers, so a list inside a
	 * scrolling layout shows every row. The adapter must be set first.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			// Each row is built fresh, with no recycled view, and measured with no size limit, so
			// its natural height is what gets counted.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 gaps: 3 rows of 48 px with a 2 px divider give 144 + 4 = 148; an empty
		// adapter gives 0.
		int dividers = listAdapter.getCount() > 0 ? listView.getDividerHeight() * (listAdapter.getCount() - 1) : 0;
		params.height = totalHeight + dividers;
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
