// Stand-in for the in-house adx market view (the real library is not available): a plain text grid
// of the apps that app.market.MarketDataLoader reads from assets/adx.json, leaving out apps that are
// already installed. It loads and shows no ads.
package com.plus.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.async.TaskExecutor;
import app.file.CommonUtils;
import app.market.MarketApp;
import app.market.MarketDataLoader;
import app.market.NonScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MarketView extends FrameLayout {

    public List<MarketApp> marketApps = new ArrayList<>();
    public View loadingView;
    public View contentView;
    public MarketAdapter adapter = new MarketAdapter();

    public MarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new NonScrollGridLayoutManager(this, context, 3));
        grid.setAdapter(adapter);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(grid);
        scrollView.setVisibility(GONE);
        contentView = scrollView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TaskExecutor.getInstance().executeTask(new MarketDataLoader(this));
    }

    public static class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<MarketApp> apps = new ArrayList<>();

        public void setData(List<MarketApp> list) {
            apps.clear();
            for (MarketApp app : list) {
                if (!CommonUtils.isAppInstalled(app.packageName)) {
                    apps.add(app);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setPadding(16, 16, 16, 16);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MarketApp app = apps.get(position);
            ((TextView) holder.itemView).setText(app.title + "\n" + app.dec);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
