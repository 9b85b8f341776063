/*
 * Supplies list rows, one per string in the array, and always marks the first row with a check
 * image without reading any saved setting.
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

public class ShapeAdapter extends ArrayAdapter<String> {
    /**
     * getView casts this to Activity to get its layout inflater, so the adapter needs an Activity.
     */
    Context context;
    int layoutResourceId;
    String[] dataArray;

    public ShapeAdapter(Context context, int layoutResourceId,
                        String[] dataArray) {
        super(context, layoutResourceId, dataArray);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.dataArray = dataArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // attachToRoot false lets the row use the parent's layout parameters while leaving it to
        // the list to add the row.
        View row = inflater.inflate(layoutResourceId, parent, false);

        TextView tvRName = (TextView) row.findViewById(R.id.tvRName);
        ImageView ivRSelected = (ImageView) row.findViewById(R.id.ivSelected);

        tvRName.setText(dataArray[position]);

        // Index 0 is fixed. With labels A and B only A is marked, and an empty array produces no
        // rows at all.
        if (position == 0) {
            ivRSelected.setVisibility(View.VISIBLE);
        } else {
            ivRSelected.setVisibility(View.GONE);
        }

        return row;
    }
}
