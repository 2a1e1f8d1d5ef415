package torbevo.JC37Sym.data;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import torbevo.JC37Sym.GridHome;

import java.util.List;

/**
 * The event's surveys, by name.
 */
public class SurveyListAdapter extends BaseAdapter {

	private GridHome activity;
	private List<SurveyData> list;
	private LayoutInflater inflater = null;

	public SurveyListAdapter(GridHome a, List<SurveyData> slist)
	{
		activity = a;
		list = slist;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		if (vi == null)
			vi = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

		TextView txt = (TextView) vi.findViewById(android.R.id.text1);
		txt.setTypeface(ConstantData.typeface, Typeface.BOLD);
		txt.setText(list.get(position).getName());
		return vi;
	}
}
