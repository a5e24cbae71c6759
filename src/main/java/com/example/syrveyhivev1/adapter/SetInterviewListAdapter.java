package com.example.syrveyhivev1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.syrveyhivev1.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row an interview: its respondent id, date and the Name / Address / Contact No lines.
 */
public class SetInterviewListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> listItems;

    public SetInterviewListAdapter(Context context, ArrayList<HashMap<String, String>> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.set_interview_list_item, parent, false);
        }
        HashMap<String, String> item = listItems.get(position);
        ((TextView) convertView.findViewById(R.id.txtViewRespondentId)).setText("Respondent Id: " + item.get("RespondentId"));
        ((TextView) convertView.findViewById(R.id.txtViewDateOfIntv)).setText(item.get("DateOfIntv"));
        ((TextView) convertView.findViewById(R.id.txtViewAddress)).setText(item.get("Address"));
        return convertView;
    }
}
