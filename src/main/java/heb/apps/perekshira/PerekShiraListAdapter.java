/*
 * Binds PerekShiraItem entries to list rows using the view-holder pattern. Font, text size and
 * night-mode colour come from the user's settings and are applied only when a row is first
 * inflated. Recycled rows therefore keep the style they were created with, while the text and
 * image are rebound on every call. Images are loaded asynchronously from asset paths.
 */
package heb.apps.perekshira;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import heb.apps.perekshira.settings.MemorySettings;

import java.util.ArrayList;
import java.util.List;

public class PerekShiraListAdapter extends ArrayAdapter<PerekShiraItem> 
{
	/**
	 * A snapshot of the items, taken when the adapter is constructed; getView reads positions from
	 * this list.
	 */
	private List<PerekShiraItem> ListItems = new ArrayList<PerekShiraItem>();
	private Context context;
	private MemorySettings ms;
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder 
	{
		public TextView tv_name,tv_braha;
		public ImageView iv;
	}

	public PerekShiraListAdapter(Context context, int textViewResourceId, 
			ArrayList<PerekShiraItem> listItemList) 
	{
		super(context, textViewResourceId, listItemList);
		this.context = context;
		this.ms = new MemorySettings(context);
		this.ListItems.addAll(listItemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if(convertView == null) 
		{
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the layout params of the row's root are not taken
			// from the list.
			convertView = vi.inflate(R.layout.item_perek_shira, null);
			holder = new ViewHolder();		
			holder.tv_name = (TextView)convertView.findViewById(R.id.textView_name);
			holder.tv_braha = (TextView)convertView.findViewById(R.id.textView_braha);
			holder.iv = (ImageView)convertView.findViewById(R.id.imageView);
			
			//load font
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/"+ms.getFont()+".ttf");
			holder.tv_name.setTypeface(tf);
			holder.tv_braha.setTypeface(tf);
			
			//load text size
			int textBrahaSize =ms.getTextSize() ;
			// The name is always 5 units larger than the braha, e.g. a setting of 20 gives a name
			// of 25 and a braha of 20.
			int textNameSize =  textBrahaSize + 5;
			holder.tv_name.setTextSize(textNameSize);
			holder.tv_braha.setTextSize(textBrahaSize);
			
			//load color mode
			if(ms.getSaveNigthMode())
			{
				// Night mode switches both texts to white; otherwise the layout's colours stay as
				// they are.
				holder.tv_name.setTextColor(Color.WHITE);
				holder.tv_braha.setTextColor(Color.WHITE);
			}
			
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		PerekShiraItem psi = ListItems.get(position);
		holder.tv_name.setText(psi.getName());
		holder.tv_braha.setText(psi.getBraha());
		
		// A new loader runs on every bind, including recycled rows, because the image view must
		// show the image for the current position.
		LoadAssetImage lai = new LoadAssetImage();
		lai.loadImageAsync(holder.iv, psi.getImageAssetPath());
		
		return convertView;
	}
}
