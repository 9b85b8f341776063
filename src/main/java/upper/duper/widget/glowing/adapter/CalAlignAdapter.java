/*
 * Produces one list row per string in the array. The check image appears only on the row whose
 * index equals the value from Utility.getCalAlign.
 */
package upper.duper.widget.glowing.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import upper.duper.widget.glowing.R;
import upper.duper.widget.glowing.Utility;

public class CalAlignAdapter extends ArrayAdapter<String> {
    /**
     * getView casts this to Activity to get its layout inflater, so passing a non-Activity context
     * throws ClassCastException.
     */
    Context context;
    int layoutResourceId;
    String[] dataArray;

    public CalAlignAdapter(Context context, int layoutResourceId,
                           String[] dataArray) {
        super(context, layoutResourceId, dataArray);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.dataArray = dataArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View row = inflater.inflate(layoutResourceId, parent, false);

        TextView tvRName = (TextView) row.findViewById(R.id.tvRName);
        ImageView ivRSelected = (ImageView) row.findViewById(R.id.ivSelected);

        tvRName.setText(dataArray[position]);

        // Checked on every getView call, not cached. A stored 2 marks the third label; any value
        // outside the array's indexes marks none of the rows.
        if (Utility.getCalAlign(row.getContext()) == position) {
            ivRSelected.setVisibility(View.VISIBLE);
        } else {
            ivRSelected.setVisibility(View.GONE);
        }

        return row;
    }
}
