/*
 * Runs the game screen: each card shows a category, its solution and an icon on a random colored
 * background, and a pager swipe deals a new card. onCreate copies the bundled database once, deals
 * the first card and puts the pager on item 1. Any page selection calls waitPageChange, which
 * posts a delayed task on the shared handler. After ANIMATION_WAIT_TIME that task deals the next
 * card and snaps the pager back to item 1, and onDestroy cancels any task still pending. Launches
 * are also counted to offer a rating dialog on every third start.
 */
package com.milavel.kefe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.milavel.kefe.Globals;
import com.milavel.kefe.R;
import com.milavel.kefe.adapter.GamePagerAdapter;
import com.milavel.kefe.db.CardDbHandler;
import com.milavel.kefe.db.DbCore;
import com.milavel.kefe.model.Card;
import com.milavel.kefe.model.CardHandler;
import com.gerp83.lazyfinder.LazyFinder;
import com.gerp83.utils.Dialogs;
import com.gerp83.utils.Preferences;
import com.gerp83.view.BaseTextView;

import java.util.Random;

public class GameActivity extends AppCompatActivity {

    private Handler handler;
    private RelativeLayout header = null;
    private ImageView buyIcon = null;
    private ImageView settingsIcon = null;
    private ImageView cardIcon = null;
    private ViewFlipper viewFlipper = null;
    private BaseTextView cardTitle = null;
    private BaseTextView cardSolution = null;

    private ViewPager pager = null;
    private GamePagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            waitPageChange();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        LazyFinder.findAll(this);
        handler = new Handler();

        // The flag is set only after the copy, so if openFromRaw throws, the flag stays unset and
        // the copy is tried again on the next launch.
        if (!Preferences.getInstance(this).getBoolean("dbCopied", false)) {
            DbCore.getInstance().openFromRaw(this, true, R.raw.data);
            DbCore.getInstance().close();
            Preferences.getInstance(this).setBoolean("dbCopied", true);
        }
        // Deals the first card, which needs the database copied above.
        getNextCard();
        adapter = new GamePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Starting on item 1 rather than 0 leaves item 0 reachable by a backward swipe, and any
        // selected page triggers waitPageChange.
        pager.setCurrentItem(1, false);
        pager.addOnPageChangeListener(pageChangeListener);

        buyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GameActivity.this, BuyActivity.class));
            }
        });
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GameActivity.this, SettingsActivity.class));
            }
        });
        cardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    viewFlipper.showNext();
                }
            }
        });
        viewFlipper.setInAnimation(this, android.R.anim.slide_in_left);
        viewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showNext();
            }
        });
        // While rating is still allowed, each launch increments startNums, and the dialog appears
        // when the count is a multiple of 3, for example on starts 3, 6 and 9. Yes and No both
        // clear canShowRate to stop further prompts, while Later leaves it set, so the dialog
        // returns three starts later.
        boolean canShowRate = Preferences.getInstance(this).getBoolean("canShowRate", true);
        if (canShowRate) {
            int startNums = Preferences.getInstance(this).getInt("startNums", 0);
            startNums++;
            Preferences.getInstance(this).setInt("startNums", startNums);
            if (startNums % 3 == 0) {
                Dialogs.create().setCancelAble(false).setText(getString(R.string.rate_text))
                        .setButtonTextNegative(getString(R.string.rate_no)).setButtonTextNeutral(getString(R.string.rate_later))
                        .setButtonTextPositive(getString(R.string.rate_yes))
                        .setButtonListener(new Dialogs.ButtonListener() {
                            @Override
                            public void onNegative() {
                                Preferences.getInstance(GameActivity.this).setBoolean("canShowRate", false);
                            }

                            @Override
                            public void onPositive() {
                                Preferences.getInstance(GameActivity.this).setBoolean("canShowRate", false);
                                try {
                                    // With no app to handle the market: link, startActivity throws
                                    // and the error is only printed.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNeutral() {
                            }
                        }).showDialog(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping pending callbacks keeps a delayed waitPageChange task from touching the pager
        // and views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Waits ANIMATION_WAIT_TIME (1000 ms) after a selection, then deals a new card and rebinds the
     * adapter so the pager redraws its pages and returns to item 1.
     */
    private void waitPageChange() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNextCard();
                // The listener is detached during the reset because setCurrentItem(1) from another
                // page fires onPageSelected, which would schedule yet another card and loop
                // without end.
                pager.removeOnPageChangeListener(pageChangeListener);
                pager.setAdapter(adapter);
                pager.setCurrentItem(1, false);
                pager.addOnPageChangeListener(pageChangeListener);
            }
        }, Globals.ANIMATION_WAIT_TIME);
    }

    /**
     * Picks one of five colors at random for the header, flipper and status bar. It then asks
     * CardHandler for the next position, passing whether all cards are owned, and stores it as
     * nextPosition. Finally it loads that card from the database and shows its category, solution
     * and matching icon.
     */
    private void getNextCard() {
        Random rand = new Random();
        int value = rand.nextInt(5);
        int bgColor = 0;
        switch (value) {
            case 0:
                bgColor = ContextCompat.getColor(this, R.color.color1);
                break;
            case 1:
                bgColor = ContextCompat.getColor(this, R.color.color2);
                break;
            case 2:
                bgColor = ContextCompat.getColor(this, R.color.color3);
                break;
            case 3:
                bgColor = ContextCompat.getColor(this, R.color.color4);
                break;
            case 4:
                bgColor = ContextCompat.getColor(this, R.color.color5);
                break;
        }
        header.setBackgroundColor(bgColor);
        viewFlipper.setBackgroundColor(bgColor);
        // Resets the flipper to its first child so each new card opens on that face, not on the
        // one the previous card was left showing.
        viewFlipper.setDisplayedChild(0);

        // Coloring the status bar needs the system bar background flag and is only available from
        // Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(bgColor);
        }

        int nextPosition = CardHandler.getInstance().getNext(this, Preferences.getInstance(this).getBoolean("cardsOwned", false));
        Preferences.getInstance(this).setInt("nextPosition", nextPosition);

        Card card = CardDbHandler.getCard(this, nextPosition);

        cardTitle.setText(card.category);
        cardSolution.setText(card.solution);
        // Categories are matched as exact strings, accents included, and any other value falls
        // back to the logo.
        switch (card.category) {
            case "FOGALOM":
                cardIcon.setImageResource(R.drawable.fogalom);
                break;
            case "HELY":
                cardIcon.setImageResource(R.drawable.hely);
                break;
            case "SZEMÉLY":
                cardIcon.setImageResource(R.drawable.szemely);
                break;
            case "TÁRGY":
                cardIcon.setImageResource(R.drawable.targy);
                break;
            case "ÉLŐLÉNY":
                cardIcon.setImageResource(R.drawable.eloleny);
                break;
            case "ÉVSZÁM":
                cardIcon.setImageResource(R.drawable.evszam);
                break;
            default:
                cardIcon.setImageResource(R.drawable.kefe_logo);
                break;
        }
    }
}
