/*
 * Supplies list rows, one per string in the array, and marks the second row with a check image; no
 * saved setting is consulted.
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

public class HandAdapter extends ArrayAdapter<String> {
    /**
     * getView casts this to Activity for its layout inflater, so it must be an Activity.
     */
    Context context;
    int layoutResourceId;
    String[] dataArray;

    public HandAdapter(Context context, int layoutResourceId,
                              String[] dataArray) {
        super(context, layoutResourceId, dataArray);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.dataArray = dataArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // With attachToRoot false the row takes the parent's layout parameters but is not added;
        // the list does that.
        View row = inflater.inflate(layoutResourceId, parent, false);

        TextView tvRName = (TextView) row.findViewById(R.id.tvRName);
        ImageView ivRSelected = (ImageView) row.findViewById(R.id.ivSelected);

        tvRName.setText(dataArray[position]);

        // The mark is tied to index 1 whatever the user has saved. With labels A, B and C only B
        // shows it, and with a single label no row does.
        if (1 == position) {
            ivRSelected.setVisibility(View.VISIBLE);
        } else {
            ivRSelected.setVisibility(View.GONE);
        }

        return row;
    }
}
