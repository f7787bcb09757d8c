/*
 * Adapts a list of Filter items to list rows. Each row is inflated from the given layout resource
 * when no recycled view is passed in. Its two text views then show the item's name and data.
 */
package it.automated.android.kiosk.se;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<Filter>
{

	private Context context;
	private int id;
	private List<Filter> items;

	public FileArrayAdapter(Context context, int textViewResourceId, List<Filter> objects) 
	{
			super(context, textViewResourceId, objects);
			this.context = context;
			this.id = textViewResourceId;
			this.items = objects;
	}
	
	public Filter getItem(int i)
	{
		 return items.get(i);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
			View v = convertView;
			
			if (v == null)
			{
					LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(id, null);
			}
			
			// A null item leaves the row showing whatever text a recycled view already held.
			final Filter o = items.get(position);
			
			if (o != null) 
			{
					TextView t1 = (TextView) v.findViewById(R.id.TextView01);
					TextView t2 = (TextView) v.findViewById(R.id.TextView02);
					
					// Either text view may be absent from the layout, and an absent one is simply
					// skipped.
					if(t1!=null)
					t1.setText(o.getName());
					
					if(t2!=null)
			        t2.setText(o.getData());
			}
			return v;
	}
}
