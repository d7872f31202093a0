/*
 * Lists the cached GUI images, lets the user preview or delete them one at a time or all at once,
 * and stores the chosen cache check policy. ImageCache is the single source of data: the adapter
 * reads count, names, dates and sizes from it by position, and every delete changes ImageCache
 * first. After a delete, refreshCacheView updates the summary and the empty-state views, and the
 * adapter is told to rebind its rows. The policy spinner's position is stored as-is in
 * ClientConfiguration and saved at once.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.ImageCache;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

public class TalteLorConfigureGUIImageCacheActivity extends Activity implements AdapterView.OnItemSelectedListener
{
	/**
	 * Assigned near the end of onCreate and used by the delete callbacks to redraw the rows after
	 * the cache changes.
	 */
	ListView imageList = null;
	ImageCacheAdapter imageAdapter = null;

	//----------------------------------------------------------------------------
	private void refreshCacheView()
	{
		// Rebuilds the summary line and switches between the list and the "no images" label, based
		// on the current ImageCache count.
		TextView labelImages = (TextView)findViewById(R.id.labelImagesCountSize);
		int count = ImageCache.getInstance().getCount();

		labelImages.setText("Count:" + count + "      Size:" + ImageCache.getInstance().getTotalSizeText());

		ListView listView = (ListView)findViewById(R.id.imageList);
		TextView labelNone = (TextView)findViewById(R.id.labelNoGUIImages);

		// A count of zero hides the list entirely so only the empty-state label shows.
		if (count > 0)
		{
			labelNone.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		else
		{
			listView.setVisibility(View.GONE);
			labelNone.setVisibility(View.VISIBLE);
		}

		Button deleteAll = (Button)findViewById(R.id.buttonImagesDeleteAll);

	    // Delete All is shown only while the cache has entries; INVISIBLE rather than GONE keeps
	    // its space in the layout.
	    if ( ImageCache.getInstance().getCount() > 0 )
	    	deleteAll.setVisibility(View.VISIBLE);
	    else
	    	deleteAll.setVisibility(View.INVISIBLE);
	}

	//----------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    	try
    	{
    		TalteLor.setScreenOrientation(this);

			setTitle("Configure Graphical Image Cache");
			setContentView(R.layout.configure_guiimagecache);
			
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

	    	// The order of these labels matters: the stored image cache policy is the index into
	    	// this array (0 = once per session … 3 = never).
	    	String values[] = new String[]
	    	{
	    			"Once Per Session",
	    			"Once Per Day",
	    			"Check Always",
	    			"Check Never (default)"
	    	};

	    	Spinner cachePolicy = (Spinner)findViewById(R.id.spinCachePolicy);
	    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, values);
	    	cachePolicy.setAdapter(adapter);
	    	// Restores the saved policy index before the listener is attached.
	    	cachePolicy.setSelection(ClientConfiguration.getInstance().getImageCachePolicy());
	    	cachePolicy.setOnItemSelectedListener(this);

			// Delete All Button
			Button clearAll = (Button)findViewById(R.id.buttonImagesDeleteAll);
			// Starts hidden; refreshCacheView below makes it visible if the cache is not empty.
			clearAll.setVisibility(View.INVISIBLE);
			clearAll.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
					    {
					        @Override
					        public void onClick(DialogInterface dialog, int which)
					        {
					            switch (which)
					            {
					            	// -1 is DialogInterface.BUTTON_POSITIVE, the "Yes" button;
					            	// "No" falls through and does nothing.
					            	case -1:
					                    // The cache is emptied first so that refreshCacheView and
					                    // the adapter both read a count of zero.
					                    ImageCache.getInstance().clearCache();
					                    refreshCacheView();

					                    imageAdapter.notifyDataSetChanged();
										imageList.invalidateViews();
										imageList.invalidate();
										break;
					            }
					        }
					    };

					    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
					    
					    builder.setMessage("Are you sure that you want to delete all GUI Images?")
					    	.setPositiveButton("Yes", dialogClickListener)
					    	.setNegativeButton("No", dialogClickListener).show();
					}
				}
			);

			// Runs before the list and adapter are set up; it only finds views by id, so it does
			// not need them.
			refreshCacheView();

			imageList = (ListView)findViewById(R.id.imageList);
	        
	    	imageList.setClickable(true);
	    	imageList.setDividerHeight(5);
	    	imageList.setFocusable(true);
	    	imageList.setItemsCanFocus(true);
	    	imageList.setSoundEffectsEnabled(true);
	    	imageList.setTextFilterEnabled(false);
	    	imageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	        // The adapter takes the activity as its context, which it uses to inflate rows and
	        // build preview dialogs.
	        imageAdapter = new ImageCacheAdapter(this);
		    imageList.setAdapter(imageAdapter);
		}
    	catch (Exception ex)
    	{
    		FileLogger.getInstance().write("[e] Exception in TalteLorConfigureGUIImageCacheActivity.onCreate(): " + ex);
    	}
    }    
	
    //----------------------------------------------------------------------------
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
    	try
    	{
    		((TextView)parent.getChildAt(0)).setTextColor(Color.rgb(95, 186, 70));

    		if ( parent.getId() == R.id.spinCachePolicy )
    		{
        		// The position is saved directly as the policy value, so it must stay aligned with
        		// the label array in onCreate.
        		ClientConfiguration.getInstance().setImageCachePolicy(position);
    			ClientConfiguration.getInstance().saveConfiguration();
    		}
		}
    	catch (Exception ex)
    	{
    		FileLogger.getInstance().write("[e] Exception in TalteLorConfigureGUIImageCacheActivity.onItemSelected(): " + ex);
    	}
    }
    
	//----------------------------------------------------------------------------
	public void onNothingSelected(AdapterView<?> parent)
	{
    }

    //----------------------------------------------------------------------------
	public class ImageCacheAdapter extends BaseAdapter
	{
		/**
		 * Used to inflate row layouts and as the owner of preview dialogs.
		 */
		Context context = null;

		//------------------------------------------------------------------------
		public ImageCacheAdapter(Context c)
		{
			context = c;
		}

		//------------------------------------------------------------------------
		public int getCount()
		{
			// Row count comes straight from ImageCache, so notifyDataSetChanged after any cache
			// change is enough to resize the list.
			int count = ImageCache.getInstance().getCount();
			return count;
		}

		//------------------------------------------------------------------------
		public Object getItem(int position)
		{
			// Rows are not backed by item objects; every lookup in getView goes to ImageCache by
			// position.
			return null;
		}

		//------------------------------------------------------------------------
		public long getItemId(int position)
		{
			return 0;
		}

		//------------------------------------------------------------------------
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final RelativeLayout detail;

			// A recycled row is reused as-is, and every field and listener is bound again below,
			// so stale data from its previous position is overwritten.
			if (convertView == null)
			{
				LayoutInflater menu = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				detail = (RelativeLayout)menu.inflate(R.layout.configure_guiimagedetail, parent, false);  
			}
			else
			{
				detail = (RelativeLayout)convertView;
			}

			TextView fileName = (TextView)detail.findViewById(R.id.imageFileName);
			fileName.setText(ImageCache.getInstance().getFileName(position).trim());

			TextView cacheDate = (TextView)detail.findViewById(R.id.imageDate);
			// For example: "Cache Date: <last used>    File Size: <size>", both already formatted
			// by ImageCache.
			cacheDate.setText("Cache Date: " + ImageCache.getInstance().getLastUsedText(position) + "    File Size: " + ImageCache.getInstance().getSizeText(position));

			Button preview = (Button)detail.findViewById(R.id.buttonImagePreview);
			final Context ctx = context;
			// The listeners capture this call's position; they are replaced each time the row is
			// rebound, so they track the row's current position.
			preview.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						String fileName = ImageCache.getInstance().getFileName(position).trim();
						// Images are read from the "imagecache/" folder under the logger's
						// directory; if decoding fails (for example the file is gone), nothing is
						// shown.
						Bitmap bm = BitmapFactory.decodeFile(FileLogger.getInstance().getLogDir() + "imagecache/" + fileName);
						if ( bm == null )
							return;

						Dialog previewDialog = new Dialog(ctx);
						previewDialog.setTitle(fileName);
						previewDialog.setCancelable(true);
						previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
						previewDialog.setOnDismissListener(
								new DialogInterface.OnDismissListener()
								{
									public void onDismiss(DialogInterface dialog)
									{
									}
								}
						);

						ImageView image = new ImageView(ctx);
						image.setImageBitmap(bm);
						// CENTER_INSIDE scales a large image down to fit the dialog and never
						// scales a small one up.
						image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

						previewDialog.addContentView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
						previewDialog.show();
					}
				}
			);

			Button delete = (Button)detail.findViewById(R.id.buttonImageDelete);
			delete.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
					    {
					        @Override
					        public void onClick(DialogInterface dialog, int which)
					        {
					            switch (which)
					            {
					            	case -1:
					                    // Removes by the position captured when the row was bound;
					                    // the cache's indices shift after this.
					                    ImageCache.getInstance().removeEntry(position);
					                    refreshCacheView();

										// The list refresh is posted 100 ms later on this thread's
										// queue, so it runs after this dialog callback has
										// returned.
										Handler handler = new Handler();
										handler.postDelayed(
											new Runnable()
											{
												public void run()
												{
													imageAdapter.notifyDataSetChanged();
													imageList.invalidateViews();
													imageList.invalidate();
												}
											},
											100
										);
										break;
					            }
					        }
					    };

					    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
					    
					    // Unlike the row label, the name here is not trimmed.
					    builder.setMessage("Are you sure that you want to delete" + " '" + ImageCache.getInstance().getFileName(position) + "'?")
					    	.setPositiveButton("Yes", dialogClickListener)
					    	.setNegativeButton("No", dialogClickListener).show();
					}
				}
			);

			detail.invalidate();
			return detail;
		}
	}
}
