// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter),
// written from the app's callers: each group's header, children and footer laid out one after
// another in one RecyclerView list. The layout of the list is worked out again whenever the
// adapter is notified of a change.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    protected Context mContext;
    /** One {type, group, child} per row of the list; null until needed after a change. */
    private List<int[]> rows;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows = null;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                rows = null;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** Call after the groups changed: the list is laid out again. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private List<int[]> rows() {
        if (rows == null) {
            List<int[]> list = new ArrayList<>();
            for (int g = 0; g < getGroupCount(); g++) {
                if (hasHeader(g)) {
                    list.add(new int[]{TYPE_HEADER, g, -1});
                }
                for (int c = 0; c < getChildrenCount(g); c++) {
                    list.add(new int[]{TYPE_CHILD, g, c});
                }
                if (hasFooter(g)) {
                    list.add(new int[]{TYPE_FOOTER, g, -1});
                }
            }
            rows = list;
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        // This stub always returns the fixed header, child or footer type, unlike the library,
        // where getItemViewType asks the overridable getHeaderViewType, getChildViewType and
        // getFooterViewType, so a subclass there can use several layouts of each kind.
        return rows().get(position)[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] row = rows().get(position);
        if (row[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, row[1]);
        } else if (row[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, row[1]);
        } else {
            onBindChildViewHolder(holder, row[1], row[2]);
        }
    }
}
