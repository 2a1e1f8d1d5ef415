/*
 * Lists a session's speakers with photo, name and optional title, each photo loaded from the image
 * base plus the speaker's image path. getView shows a cached bitmap at once or starts loadImage.
 * Its worker thread fills the shared cache and posts the bitmap back to the row. The ImageView tag
 * ties the two together, so a late photo never lands on a row that has since been reused for
 * another speaker.
 */
package torbevo.JC37Sym.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torbevo.JC37Sym.GridHome;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The speakers of a session: photo, name and title. Photos are fetched on a worker thread and
 * kept for the adapter's life.
 */
public class SpeakerLazyAdapter extends ArrayAdapter<SpeakerData> {

	private static final String IMAGE_BASE = "http://api.example/conf/v1/main";

	/**
	 * Keyed by full photo URL and guarded by synchronizing on the map itself, because getView
	 * reads it on the UI thread while loader threads write it.
	 */
	private HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public SpeakerLazyAdapter(GridHome a, String[] d, ArrayList<SpeakerData> slist)
	{
		// activity_list_item supplies both the text1 label and the icon image that getView fills.
		super(a, android.R.layout.activity_list_item, android.R.id.text1, slist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = super.getView(position, convertView, parent);
		SpeakerData adata = getItem(position);
		TextView txt = (TextView) vi.findViewById(android.R.id.text1);
		txt.setTypeface(ConstantData.typeface, Typeface.BOLD);
		String text = adata.getFirst_name() + " " + adata.getLast_name();
		// optString gives "" for a missing title, so only a real title adds a second line.
		if (!adata.getTitle().equals(""))
			text = text + "\n" + adata.getTitle();
		txt.setText(text);

		ImageView img = (ImageView) vi.findViewById(android.R.id.icon);
		String url = IMAGE_BASE + adata.getImageURL();
		// the tag tells a recycled row which photo it now waits for
		img.setTag(url);
		Bitmap cached;
		synchronized (images) {
			cached = images.get(url);
		}
		// Setting a null cached bitmap clears any photo a recycled row still shows before the
		// fetch starts.
		img.setImageBitmap(cached);
		if (cached == null)
			loadImage(url, img);
		return vi;
	}

	private void loadImage(final String url, final ImageView img)
	{
		new Thread() {
			public void run()
			{
				try
				{
					InputStream is = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					synchronized (images) {
						images.put(url, bitmap);
					}
					img.post(new Runnable() {
						public void run()
						{
							if (url.equals(img.getTag()))
								img.setImageBitmap(bitmap);
						}
					});
				}
				catch (Exception e)
				{
					Log.e("Speaker image not loaded..", url + " " + e.toString());
				}
			}
		}.start();
	}
}
