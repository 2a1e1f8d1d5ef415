/*
 * Lists a speaker's sessions in Android's two-line item layout. The base ArrayAdapter inflates or
 * recycles the row and writes toString into text1. getView then overwrites both lines, with the
 * name in bold and the hour range below it.
 */
package torbevo.JC37Sym.data;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The sessions of a speaker: name, and start and end hours.
 */
public class ScheduleLazyAdapter extends ArrayAdapter<ScheduleData> {

	public ScheduleLazyAdapter(Activity a, String[] d, ArrayList<ScheduleData> alist)
	{
		// text1 tells ArrayAdapter which TextView to fill; getView overwrites it anyway.
		super(a, android.R.layout.simple_list_item_2, android.R.id.text1, alist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = super.getView(position, convertView, parent);
		ScheduleData sdata = getItem(position);
		TextView txt1 = (TextView) vi.findViewById(android.R.id.text1);
		txt1.setTypeface(ConstantData.typeface, Typeface.BOLD);
		txt1.setText(sdata.getName());

		// Same times as the schedule rows: "yyyy-MM-dd HH:mm:ss" as milliseconds.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A time that fails to parse leaves its Calendar at the moment getView ran.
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
		// The times pass through millisecond strings because getStartHour and getEndHour take that
		// form; a start of 09:30:00 and an end of 10:15:00 give "9:30AM - 10:15AM".
		txt2.setText(sdata.getStartHour(cal.getTimeInMillis() + "") + " - " + sdata.getEndHour(calend.getTimeInMillis() + ""));
		return vi;
	}
}
