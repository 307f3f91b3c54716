package lanrono.india_independence_day;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Item i of the grid shows name i with icon i of the two parallel lists.
 */
public class GridviewAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<String> listCountry;
	private final ArrayList<Integer> listFlag;

	public GridviewAdapter(Activity activity, ArrayList<String> listCountry,
			ArrayList<Integer> listFlag) {
		this.activity = activity;
		this.listCountry = listCountry;
		this.listFlag = listFlag;
	}

	@Override
	public int getCount() {
		return listCountry.size();
	}

	@Override
	public String getItem(int position) {
		return listCountry.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.gridview_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textView))
				.setText(listCountry.get(position));
		((ImageView) convertView.findViewById(R.id.imageView))
				.setImageResource(listFlag.get(position));
		return convertView;
	}
}
