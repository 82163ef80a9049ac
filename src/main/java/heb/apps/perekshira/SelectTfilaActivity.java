/*
 * Lists each prayer name from TfilotXmlParser as a button, added in order to a vertical layout. A
 * click opens ShowTextActivity with the chosen prayer's title and full text. Each button's id is
 * its list index, which onClick uses to fetch the matching text from the parser kept in txp.
 */
package heb.apps.perekshira;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SelectTfilaActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Kept as a field because onClick reads prayer texts from it after onCreate has finished.
	 */
	private TfilotXmlParser txp;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_select_tfila);
		Button[] bts;
		LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayout);
		txp = new TfilotXmlParser(this);
		ArrayList<String> tfilotNames = txp.getTfilotNames();
		bts = new Button[tfilotNames.size()];
		
		int btTextColor = getResources().getColor(R.color.button_text);
		for(int i = 0; i < bts.length; i++)
		{
			Button bt = new Button(this);
			bts[i] = bt;	
			bt.setText(tfilotNames.get(i));
			// The view id doubles as the list index, e.g. the third button gets id 2, and onClick
			// turns that id back into a parser index.
			bt.setId(i);
			bt.setTextColor(btTextColor);
	        bt.setBackgroundResource(R.drawable.button_background_selection);
			bt.setOnClickListener(this);		
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Layout margins are set in pixels, so this gap does not scale with screen density.
			lp.topMargin = 5;
			ll.addView(bt, lp);
		}
		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	@Override
	public void onClick(View v) 
	{
		Button bt = (Button)v;
		int tfilaIndex = bt.getId();
		String title = bt.getText().toString();
		// The text itself goes under the "text" extra, not an asset path under "textId" as
		// MainActivity uses.
		String tfila = txp.getTfila(tfilaIndex);		
		Intent intent = new Intent(this, ShowTextActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("text", tfila);
		startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    boolean bReturn = false;
	    switch (item.getItemId()) 
	    {
	        // The toolbar home button closes this screen; other items go to the default handling.
	        case android.R.id.home:
	            finish();
	            bReturn = true;
	            break;
	        default:
	        	bReturn = super.onOptionsItemSelected(item);
	            break;
	    }
	    return bReturn;
	}
}
