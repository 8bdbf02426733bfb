/*
 * Loads market entries for a MarketView. doInBackground parses the adx.json asset, turns each
 * element of its array into a MarketApp and appends it to the view's marketApps list.
 * onPostExecute then swaps the loading view for the content view and hands that same list to the
 * adapter.
 */
package app.market;

import android.view.View;

import app.file.CommonUtils;

import app.async.TaskExecutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.plus.adx.MarketView;

public class MarketDataLoader extends TaskExecutor.Task<Object> {

	public final MarketView marketView;

	public MarketDataLoader(MarketView marketView) {
		this.marketView = marketView;
	}

	@Override
	public Object doInBackground() {
		JSONObject obj = JSON.parseObject(CommonUtils.readAsset("adx.json"));
		JSONArray array = obj.getJSONArray("array");
		for (int i = 0; i < array.size(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			MarketApp marketApp = new MarketApp();
			marketApp.title = jsonObject.getString("title");
			marketApp.dec = jsonObject.getString("dec");
			marketApp.packageName = jsonObject.getString("packageName");
			marketApp.icon = jsonObject.getString("icon");
			marketApp.score = jsonObject.getFloat("score");
			marketApp.type = jsonObject.getInteger("type");
			// Appends without clearing, so a second run on the same view adds every entry again.
			marketView.marketApps.add(marketApp);
		}
		return null;
	}

	@Override
	public void onPostExecute(Object o) {
		super.onPostExecute(o);
		marketView.loadingView.setVisibility(View.GONE);
		marketView.contentView.setVisibility(View.VISIBLE);
		marketView.adapter.setData(marketView.marketApps);
	}
}
