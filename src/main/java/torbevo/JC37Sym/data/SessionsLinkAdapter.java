/*
 * Shows each resource link of a session as one row of a plain list, drawn in the app's shared
 * typeface and labelled with the link's map name.
 */
package torbevo.JC37Sym.data;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import torbevo.JC37Sym.GridHome;

import java.util.List;

/**
 * The resource links of a session, by name.
 */
public class SessionsLinkAdapter extends ArrayAdapter<mapList> {

	public SessionsLinkAdapter(GridHome a, String[] d, List<mapList> mlist)
	{
		super(a, android.R.layout.simple_list_item_1, mlist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// simple_list_item_1 is a bare TextView, so the row the base class returns, whether new or
		// recycled, can be cast directly; the base class's default toString text is then replaced
		// by the map name.
		TextView txt = (TextView) super.getView(position, convertView, parent);
		txt.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		txt.setText(getItem(position).getMapName());
		return txt;
	}
}
