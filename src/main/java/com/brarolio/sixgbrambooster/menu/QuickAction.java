/*
 * Builds a drop-down popup whose content is a LinearLayout with one text row per added ActionItem,
 * each row showing the item's icon left of its title. A click on a row passes the row's position
 * and the item's action id to the listener, then closes the popup. show places the popup below the
 * anchor view.
 */
package com.brarolio.sixgbrambooster.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * @description [The drop down menu: a popup window under its anchor
 * with one row (icon and title) per action item]
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final LinearLayout rows;
	private final PopupWindow window;
	private OnActionItemClickListener listener;

	/** @description [orientation is the LinearLayout orientation of the rows] */
	public QuickAction(Context context, int orientation) {
		rows = new LinearLayout(context);
		rows.setOrientation(orientation);
		// Focusable popup, sized to wrap its rows in both directions.
		window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.rgb(66, 66, 66)));
	}

	public void addActionItem(final ActionItem item) {
		// The child count before this row is added: the first item gets position 0, the second 1,
		// and so on.
		final int pos = rows.getChildCount();
		Context context = rows.getContext();
		// Paddings are given in dp and scaled by density; at density 2, 16 dp becomes 32 px.
		float density = context.getResources().getDisplayMetrics().density;
		TextView row = new TextView(context);
		row.setText(item.getTitle());
		row.setTextColor(Color.WHITE);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		row.setCompoundDrawablePadding((int) (12 * density));
		row.setPadding((int) (16 * density), (int) (8 * density), (int) (24 * density), (int) (8 * density));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read on each click, so one set after the rows were added is
				// still called; without one the tap only closes the popup.
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, item.getActionId());
				}
				dismiss();
			}
		});
		rows.addView(row);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
