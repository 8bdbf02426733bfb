/*
 * Grid layout manager whose canScrollVertically always returns false, so a RecyclerView using it
 * never scrolls vertically on its own.
 */
package app.market;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.plus.adx.MarketView;

public class NonScrollGridLayoutManager extends GridLayoutManager {

	public NonScrollGridLayoutManager(MarketView marketView, Context context, int spanCount) {
		super(context, spanCount);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
