/*
 * Shows the revealed hints in a list with the newest at the top. addHint inserts each hint at
 * index 0, keeps two blank rows at the end of the list, then notifies the list view. getView
 * reuses rows through a ViewHolder stored as the view tag, colours the first row black and the
 * others grey, and shows null or empty entries as blank text. Until the first addHint call the
 * list is null, and getCount reports zero rows.
 */
package com.milavel.kefe.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavel.kefe.R;

import java.util.ArrayList;

public class HintsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> hints;

    public HintsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // hints stays null until the first addHint call, so an empty adapter reports zero rows
        // instead of throwing.
        return hints == null ? 0 : hints.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no reused view is passed in. The holder is attached as the
        // view tag so later calls can skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_hint_item, viewGroup, false);
            holder.hintTitle = view.findViewById(R.id.hintTitle);
            view.setTag(holder);
        }

        holder = (ViewHolder) view.getTag();
        if (hints.get(position) != null && hints.get(position).length() > 0) {
            holder.hintTitle.setText(hints.get(position));
            // Row 0 always holds the most recent hint, so it is the row drawn in black.
            if (position == 0) {
                holder.hintTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                holder.hintTitle.setTextColor(ContextCompat.getColor(context, R.color.grey));
            }
        } else {
            // Clears any text left from a reused row for the blank padding entries.
            holder.hintTitle.setText("");
        }
        return view;
    }

    public void addHint(String hint) {
        if (hints == null) {
            hints = new ArrayList<>();
        }
        // newest hint goes on top; the list always ends with two empty rows
        if (hints.size() > 0) {
            // Removes the two trailing blanks added by the previous call before inserting, e.g.
            // [b, a, "", ""] becomes [b, a] and then [c, b, a, "", ""].
            hints.remove(hints.size() - 1);
            hints.remove(hints.size() - 1);
        }
        hints.add(0, hint);
        hints.add("");
        hints.add("");
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView hintTitle;
    }

}
