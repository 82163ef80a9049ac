/*
 * Builds the media screen in code. A bare ListView, black in night mode, is filled from the items
 * the media XML parser returns, and each item gets its image path from its position before the
 * adapter receives the list.
 */
package heb.apps.perekshira;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ListView;

import heb.apps.perekshira.settings.MemorySettings;

import java.util.ArrayList;

/**
 * Media mode: the list of Perek Shira items, each with its image, name and blessing.
 */
public class ShowPerekShiraActivity extends AppCompatActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ListView lv = new ListView(this);
		setContentView(lv);
		if (new MemorySettings(this).getSaveNigthMode())
			lv.setBackgroundColor(Color.BLACK);

		// The image is tied to the item's index, so the numbered images must follow the order of
		// the parsed items.
		ArrayList<PerekShiraItem> psis = new PerekShiraMediaXmlParser(this).getPerekShiraItems();
		// The parser leaves the image path empty: item i shows images/i.png.
		for (int i = 0; i < psis.size(); i++)
			psis.get(i).setImageAssetPath("images/" + i + ".png");
		// The adapter gets the list only after every path is set, so no row is drawn before its
		// image path exists.
		lv.setAdapter(new PerekShiraListAdapter(this, R.layout.item_perek_shira, psis));
	}
}
