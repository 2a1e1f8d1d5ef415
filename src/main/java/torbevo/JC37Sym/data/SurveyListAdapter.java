/*
 * Shows each survey as one bold row of a plain list in the app's shared typeface, labelled with
 * the survey's name.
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
 * The event's surveys, by name.
 */
public class SurveyListAdapter extends ArrayAdapter<SurveyData> {

	public SurveyListAdapter(GridHome a, List<SurveyData> slist)
	{
		super(a, android.R.layout.simple_list_item_1, slist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// simple_list_item_1 is a bare TextView, so the base row can be cast directly before its
		// default toString text is replaced.
		TextView txt = (TextView) super.getView(position, convertView, parent);
		txt.setTypeface(ConstantData.typeface, Typeface.BOLD);
		txt.setText(getItem(position).getName());
		return txt;
	}
}
