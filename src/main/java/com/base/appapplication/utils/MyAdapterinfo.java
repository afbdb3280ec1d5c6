/*
 * List adapter that shows Custombean titles as tappable chips, styling the selected item
 * differently from the rest. Tapping any item runs resetdata, which leaves only that item selected
 * and redraws the list; the adapter then reports the item's uuid through TapItemclick.click. The
 * list passed to the constructor is used directly, so the owner's changes show after
 * notifyDataSetChanged. The interface's other two methods are not called here.
 */
package com.base.appapplication.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.appapplication.R;

import java.util.ArrayList;

public class MyAdapterinfo extends BaseAdapter {

  Context context;

    ArrayList<Custombean> info = new ArrayList<>();
    TapItemclick ev;

    public MyAdapterinfo(Context context, ArrayList<Custombean> info, TapItemclick ev) {
        this.context = context;
        // The caller's list replaces the default empty one, so a null list would make getCount
        // fail.
        this.info = info;
        this.ev = ev;
    }


    @Override
    public int getCount() {
        return info.size();
    }

    @Override
    public Object getItem(int i) {
        return info.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // convertView is ignored, so a new row is inflated on every call and every redraw.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_item, null);
        final TextView itemdata = v.findViewById(R.id.itemdata);
            itemdata.setText(info.get(position).getTitle());
        // Both branches attach the same click behavior; only the background and text color differ.
        if (info.get(position).isSelected()){
            itemdata.setBackgroundResource(R.drawable.selectedstyle);
            itemdata.setTextColor(Color.parseColor("#ffffff"));
            itemdata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the callback, so the listener already sees the
                    // new selection state.
                    resetdata(position);
                    ev.click(info.get(position).getUuid());
                }
            });
        }else{
            itemdata.setBackgroundResource(R.drawable.customitemstyle);
            itemdata.setTextColor(Color.parseColor("#000000"));
            itemdata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetdata(position);
                    ev.click(info.get(position).getUuid());
                }
            });
        }

        return v;
    }
    /**
     * Leaves exactly one item selected. position must be a valid index.
     */
    public void resetdata(int position){
        for (int i=0;i<info.size();i++){
              info.get(i).setSelected(false);
        }
        info.get(position).setSelected(true);
        notifyDataSetChanged();

    }
    public  interface TapItemclick{
        void  click(String ids );
        void encelclick();
        void  btnclick(String data);
    }

}
