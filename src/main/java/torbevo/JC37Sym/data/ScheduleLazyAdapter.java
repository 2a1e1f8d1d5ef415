package torbevo.JC37Sym.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The sessions of a speaker: name, and start and end hours.
 */
public class ScheduleLazyAdapter extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private ArrayList<ScheduleData> list;
	private LayoutInflater inflater = null;

	public ScheduleLazyAdapter(Activity a, String[] d, ArrayList<ScheduleData> alist)
	{
		activity = a;
		data = d;
		list = alist;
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
			vi = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);

		ScheduleData sdata = list.get(position);
		TextView txt1 = (TextView) vi.findViewById(android.R.id.text1);
		txt1.setTypeface(ConstantData.typeface, Typeface.BOLD);
		txt1.setText(sdata.getName());

		// Same times as the schedule rows: "yyyy-MM-dd HH:mm:ss" as milliseconds.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		try {
			cal.setTime(sdf1.parse(sdata.getStart_time()));
			calend.setTime(sdf1.parse(sdata.getEnd_time()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		TextView txt2 = (TextView) vi.findViewById(android.R.id.text2);
		txt2.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		txt2.setText(sdata.getStartHour(cal.getTimeInMillis() + "") + " - " + sdata.getEndHour(calend.getTimeInMillis() + ""));
		return vi;
	}
}
