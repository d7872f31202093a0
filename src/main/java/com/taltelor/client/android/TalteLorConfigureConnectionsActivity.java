package com.taltelor.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

/**
 * Lets the user choose how many connections exist (1 to 10) and opens the host editor for one of
 * them.
 */
public class TalteLorConfigureConnectionsActivity extends Activity implements AdapterView.OnItemSelectedListener
{
	Spinner maxConnectionsSpinner;
	ListView connectionsList;
	ConnectionAdapter adapter;

	/**
	 * Override callback method to handle return results of other activities for this application.
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		FileLogger.getInstance().debug("[i] TalteLorConfigureConnectionsActivity().onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode);
		// 3 is the request code used by the adapter's radio buttons, so this runs when the host
		// editor closes.
		if (requestCode == 3)
		{
			try
			{
				// update connection info
				ConnectionSettings.getInstance().loadConnections(false);
				adapter.notifyDataSetChanged();
				connectionsList.invalidateViews();
				connectionsList.invalidate();
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] Exception in TalteLorConfigureConnectionsActivity.onActivityResult(): " + ex);
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			TalteLor.setScreenOrientation(this);

			setTitle("Configure Connections");
			setContentView(R.layout.configure_connections);

			// set the result of this activity to RESULT_CANCELED (default)
			setResult(RESULT_CANCELED);

			/**
			 * We make rebuilding the list easy by creating the entire spinner list as strings here. We know it will
			 * only ever be from 1 to 10.
			 */
			String[] maxConnections = new String[10];
			for (int i = 0; i < 10; i++)
			{
				maxConnections[i] = Integer.toString(i+1);
			}

			// create our spinner
			maxConnectionsSpinner = (Spinner) findViewById(R.id.spinMaxConnections);
			ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_dropdown_item_1line, maxConnections);
			maxConnectionsSpinner.setAdapter(spinnerAdapter);
			// The spinner holds values 1 to 10 at positions 0 to 9. Values of 1 and above are moved
			// down by one, so 4 selects position 3. A stored 0 or less is used as the position
			// unchanged.
			int defaultChoice = ClientConfiguration.getInstance().getMaxConnections();
			if (defaultChoice > 0)
			{
				defaultChoice = defaultChoice - 1;
			}
			maxConnectionsSpinner.setSelection(defaultChoice);
			// The listener is attached after setSelection. The spinner may still report the first
			// selection later; that report is acted on only when it differs from the stored value.
			maxConnectionsSpinner.setOnItemSelectedListener(this);

			// now create our list of buttons for connections
			connectionsList = (ListView) findViewById(R.id.connectionsList);
			connectionsList.setClickable(true);
			connectionsList.setDividerHeight(5);
			connectionsList.setFocusable(true);
			connectionsList.setItemsCanFocus(true);
			connectionsList.setSoundEffectsEnabled(true);
			connectionsList.setTextFilterEnabled(false);
			connectionsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			adapter = new ConnectionAdapter(this);
			connectionsList.setAdapter(adapter);
		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureConnectionsActivity.onCreate(): " + ex);
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			((TextView) parent.getChildAt(0)).setTextColor(Color.rgb(95, 186, 70));

			int parentId = parent.getId();
			if (parentId == R.id.spinMaxConnections && position + 1 != ClientConfiguration.getInstance().getMaxConnections())
			{
				/**
				 * Here we actually take the position (0-index) itself instead of just storing the value at that index
				 * as the list was simply created as an array where value = index + 1.
				 */
				ClientConfiguration.getInstance().setMaxConnections(position + 1);
				ClientConfiguration.getInstance().saveConfiguration();
				/**
				 * If the user selected 1 connection, return to the configuration screen to
				 * make it easier to launch that single connection.
				 */
				if (position == 0)
				{
					// Position 0 means one connection. RESULT_FIRST_USER tells the caller that the
					// user chose a single connection.
					setResult(RESULT_FIRST_USER);
					finish();
				}
				else
				{
					adapter.notifyDataSetChanged();
					connectionsList.invalidateViews();
					connectionsList.invalidate();
				}
			}
		}
		catch (Exception ex)
		{
			FileLogger.getInstance().write("[e] Exception in TalteLorConfigureConnectionsActivity.onItemSelected(): " + ex);
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> view)
	{
	}


	// adapter class needed for ListView
	public class ConnectionAdapter extends BaseAdapter
	{
		private Context context;


		public ConnectionAdapter(Context context)
		{
			this.context = context;
		}


		@Override
		public int getCount()
		{
			// The row count is read live, so after the maximum changes, notifyDataSetChanged shows
			// the new count without rebuilding the adapter.
			return ClientConfiguration.getInstance().getMaxConnections();
		}


		@Override
		public Object getItem(int position)
		{
			return null;
		}


		@Override
		public long getItemId(int position)
		{
			return 0;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			RadioButton rb;
			if (convertView == null)
			{
				rb = new RadioButton(context);
			}
			else
			{
				// convert for appropriate view
				rb = (RadioButton) convertView;
			}

			rb.setEnabled(true);
			rb.setClickable(true);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
			// Every property is reset because a recycled button may still carry the previous row's
			// state.
			rb.setSelected(false);
			if (ConnectionSettings.getInstance().getServer(position+1).trim().length() == 0)
			{
				rb.setText(ConnectionSettings.getInstance().getName(position+1) + " is undefined.");
			}
			else
			{
				rb.setText(ConnectionSettings.getInstance().getName(position+1) + " (" + ConnectionSettings.getInstance().getServer(position+1).trim() + ")");
			}
			/**
			 * Set ID of the radio actually to the position +1. That will make it more meaningful in code since
			 * it will directly represent some sort of number 1 to N that can be used if makes sense.
			 */
			rb.setId(position + 1);

			// create the listener for the radio button
			rb.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Intent intent = new Intent(context, TalteLorConfigureConnectionHostActivity.class);
					intent.putExtra("com.taltelor.TalteLor.ConnectionNumber", view.getId());
					((Activity) context).startActivityForResult(intent, 3);
				}
			});
			rb.invalidate();
			return rb;

		}
	}

}
