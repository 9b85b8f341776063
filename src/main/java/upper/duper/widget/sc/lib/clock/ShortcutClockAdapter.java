/*
 * Shows a list of ShortcutClockBean entries, one row per bean with its name and package, and marks
 * the row whose package matches the one from Utility.getClockPackage. Rows come from the layout
 * given to the constructor, and the context must be an Activity because getView casts it to get
 * the inflater.
 */
package upper.duper.widget.sc.lib.clock;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import upper.duper.widget.sc.lib.R;
import upper.duper.widget.sc.lib.Utility;

public class ShortcutClockAdapter extends ArrayAdapter {
    Context context;
    int     layoutResourceId;

    public ShortcutClockAdapter(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row.
        View row = ( (Activity) context ).getLayoutInflater().inflate(layoutResourceId, parent, false);

        ShortcutClockBean scb = (ShortcutClockBean) getItem(position);
        TextView tvName = (TextView) row.findViewById(R.id.tvName);
        TextView tvPackage = (TextView) row.findViewById(R.id.tvPackage);
        ImageView ivSelected = (ImageView) row.findViewById(R.id.ivSelected);

        tvName.setText(scb.clockName);
        tvPackage.setText(scb.clockPackage);

        String selPackage = Utility.getClockPackage(row.getContext());
        // The match ignores case, and a null from getClockPackage would throw here.
        if (selPackage.equalsIgnoreCase(scb.clockPackage)) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
        }

        return row;
    }
}
