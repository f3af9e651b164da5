package com.brateTor.CarInsuranceMassageFreeEnergy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows songs in listView, one row each with its entry's describe(). It reads the list it is
 * given, so entries appended to that list show after notifyDataSetChanged().
 */
public class TrackAdapter extends ArrayAdapter<PlaylistEntry> {

    public TrackAdapter(Context context, ArrayList<PlaylistEntry> entries) {
        super(context, android.R.layout.simple_list_item_1, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).describe());
        return row;
    }
}
