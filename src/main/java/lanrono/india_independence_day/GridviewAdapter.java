/*
 * Adapts two parallel lists to a grid, where the name list alone sets the count and the items, so
 * the icon list must hold at least as many entries or getView fails with an index error.
 */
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
	private final ArrayList<String> listName;
	private final ArrayList<Integer> listIcon;

	public GridviewAdapter(Activity activity, ArrayList<String> listName,
			ArrayList<Integer> listIcon) {
		this.activity = activity;
		this.listName = listName;
		this.listIcon = listIcon;
	}

	@Override
	public int getCount() {
		return listName.size();
	}

	@Override
	public String getItem(int position) {
		return listName.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever the lists are
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell the grid passes back is reused as it is and only rebound. A new cell is inflated
		// with attachToRoot false because the grid adds the cell itself.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.gridview_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textView))
				.setText(listName.get(position));
		((ImageView) convertView.findViewById(R.id.imageView))
				.setImageResource(listIcon.get(position));
		return convertView;
	}
}
