/*
 * Game screen that reveals one card's hints, one per tap. onCreateView binds the views through
 * LazyFinder, loads the card whose position is stored under "nextPosition" in Preferences, and
 * attaches an empty HintsAdapter. Each tap on the list or on the click layout calls showNextHint.
 * That method advances currentHint, updates the counter text and pushes the hint into the adapter.
 * When the last hint is shown it sets hasNextHint to false, and later taps are ignored.
 */
package com.milavel.kefe.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.milavel.kefe.R;
import com.milavel.kefe.adapter.HintsAdapter;
import com.milavel.kefe.db.CardDbHandler;
import com.milavel.kefe.model.Card;
import com.gerp83.lazyfinder.LazyFinder;
import com.gerp83.utils.Preferences;
import com.gerp83.view.BaseTextView;

import java.util.ArrayList;

public class GameFragment extends Fragment {

    /**
     * These view fields are never assigned in this class; they are used after LazyFinder.findAll
     * runs on the inflated layout.
     */
    private ListView hintList = null;
    private BaseTextView hintNumber = null;
    private ImageView swipeIcon = null;
    private ImageView tapIcon = null;
    private FrameLayout clickLayout = null;

    private ArrayList<String> hints;

    private HintsAdapter adapter;
    /**
     * Index of the last revealed hint; -1 means none has been shown yet.
     */
    private int currentHint = -1;
    private boolean hasNextHint = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game, null);
        LazyFinder.findAll(getActivity(), this, v);

        Card card = CardDbHandler.getCard(getContext(), Preferences.getInstance(getContext()).getInt("nextPosition"));
        hints = card.hints;

        adapter = new HintsAdapter(getActivity());
        hintList.setAdapter(adapter);

        // Both the list and the surrounding layout advance the hints, so a tap on either one
        // works.
        hintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (hasNextHint) {
                    showNextHint();
                }
            }
        });

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasNextHint) {
                    showNextHint();
                }
            }
        });

        // With currentHint at -1 the counter shows 0 as the revealed count, e.g. 0 and 5 for a
        // card with five hints.
        hintNumber.setText(String.format(getString(R.string.hint_numer), currentHint + 1, hints.size()));

        return v;
    }

    private void showNextHint() {
        currentHint++;
        // On each reveal the tap prompt is hidden and the swipe icon is shown.
        swipeIcon.setVisibility(View.VISIBLE);
        tapIcon.setVisibility(View.GONE);
        hintNumber.setText(String.format(getString(R.string.hint_numer), currentHint + 1, hints.size()));
        // The bounds check keeps the read inside the hint list.
        if (currentHint < hints.size()) {
            adapter.addHint(hints.get(currentHint));
            // Scrolls to the top so the newly inserted first row is visible.
            hintList.setSelection(0);
        }
        // For a card with five hints, currentHint is 4 after the fifth reveal, so taps stop here.
        if (currentHint == hints.size() - 1) {
            hasNextHint = false;
        }
    }

}
