// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter),
// written from the app's callers: one layout per row bound by convert(), an optional header and
// footer view, an empty view shown as the only row while the data is empty, and item clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int HEADER_VIEW = 0x00000111;
    static final int FOOTER_VIEW = 0x00000333;
    static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    private final int layoutResId;
    final List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    /**
     * This stub stores the child-click listener but never calls it, unlike the library, where
     * views registered through BaseViewHolder.addOnClickListener report their clicks to it.
     */
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        ViewGroup.LayoutParams own = emptyView.getLayoutParams();
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                own == null ? ViewGroup.LayoutParams.MATCH_PARENT : own.width,
                own == null ? ViewGroup.LayoutParams.MATCH_PARENT : own.height));
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Puts the view as the only header; returns its index in the header (always 0). */
    public int setHeaderView(View header) {
        headerLayout = wrap(headerLayout, header);
        notifyDataSetChanged();
        return 0;
    }

    /** Puts the view as the only footer; returns its index in the footer (always 0). */
    public int setFooterView(View footer) {
        footerLayout = wrap(footerLayout, footer);
        notifyDataSetChanged();
        return 0;
    }

    private static LinearLayout wrap(LinearLayout layout, View view) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.removeAllViews();
        layout.addView(view);
        return layout;
    }

    private int headerCount() {
        return headerLayout == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return headerCount() + data.size() + (footerLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        int index = position - headerCount();
        return index < data.size() ? dataViewType(index) : FOOTER_VIEW;
    }

    /** View type of the data row at index; BaseMultiItemQuickAdapter answers per item. */
    int dataViewType(int index) {
        return 0;
    }

    /** Layout of a data row of the given view type. */
    int layoutFor(int viewType) {
        return layoutResId;
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            View view = viewType == HEADER_VIEW ? headerLayout : viewType == FOOTER_VIEW ? footerLayout : emptyLayout;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return (K) new BaseViewHolder(view);
        }
        final K holder = (K) new BaseViewHolder(getItemView(layoutFor(viewType), parent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - headerCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type != HEADER_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW) {
            convert(holder, data.get(position - headerCount()));
        }
    }
}
