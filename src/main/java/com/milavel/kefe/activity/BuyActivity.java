/*
 * Sells one in-app product through IabHelper and records ownership in the "cardsOwned" preference,
 * which GameActivity passes to CardHandler when choosing cards. onCreate starts billing setup, and
 * its listener sets setupDone and queries the inventory. The query puts the price on the buy
 * button and hides the button if the item is already owned. A tap on buy launches the purchase
 * flow, whose result comes back through onActivityResult to the helper. onDestroy disposes the
 * helper and nulls it.
 */
package com.milavel.kefe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.milavel.kefe.Globals;
import com.milavel.kefe.R;
import com.gerp83.lazyfinder.LazyFinder;
import com.gerp83.utils.Dialogs;
import com.gerp83.utils.Preferences;
import com.gerp83.view.BaseButton;
import com.google.inapputils.IabHelper;
import com.google.inapputils.IabResult;
import com.google.inapputils.Inventory;
import com.google.inapputils.Purchase;
import com.google.inapputils.SkuDetails;

import java.util.ArrayList;

public class BuyActivity extends AppCompatActivity {

    private ImageView close = null;
    private BaseButton buy = null;

    private IabHelper mHelper;

    /**
     * Set only by a successful setup callback: until then getInventory does nothing and
     * startPurchase shows the error, since the helper cannot query or buy before setup ends.
     */
    private boolean setupDone = false;
    private IabHelper.OnIabSetupFinishedListener onIabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult iabResult) {
            if (iabResult.isSuccess()) {
                setupDone = true;
                getInventory();
            } else {
                showError();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);

        // buy and close are assigned nowhere else in this class, so this lookup has to run before
        // their listeners are attached below.
        LazyFinder.findAll(this);

        mHelper = new IabHelper(this, Globals.INAPP_BASE64_KEY);
        mHelper.startSetup(onIabSetupFinishedListener);

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showError() {
        Dialogs.create().setText(getString(R.string.in_app_error)).showDialog(this);
        // The buy button is hidden so that no purchase can be started after a billing failure.
        buy.setVisibility(View.GONE);
    }

    public void getInventory() {
        if (setupDone && mHelper != null) {
            try {
                final ArrayList<String> packageSkus = new ArrayList<String>();
                packageSkus.add(Globals.INAPP_ALL_CARDS);

                // Passing true requests SKU details as well as owned purchases, and those details
                // supply the price shown on the button.
                mHelper.queryInventoryAsync(true, packageSkus, new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
                        // With a null inventory the button keeps its layout text and no ownership
                        // is recorded.
                        if (inventory != null) {
                            SkuDetails skuDetails = inventory.getSkuDetails(Globals.INAPP_ALL_CARDS);
                            Purchase purchase = inventory.getPurchase(Globals.INAPP_ALL_CARDS);
                            if (skuDetails != null) {
                                buy.setText(String.format(getString(R.string.buy_title), skuDetails.getPrice()));
                            }
                            // A purchase in the inventory means the item is already owned, so the
                            // preference is set without a new purchase flow.
                            if (purchase != null) {
                                buy.setVisibility(View.GONE);
                                Preferences.getInstance(BuyActivity.this).setBoolean("cardsOwned", true);
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                showError();
            }
        }
    }

    public void startPurchase() {
        if (mHelper != null) {
            if (setupDone) {
                // handleActivityResult in onActivityResult matches request code 10001 and routes
                // this flow's result to the listener below.
                mHelper.launchPurchaseFlow(this, Globals.INAPP_ALL_CARDS, 10001, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
                        // The purchase is read only on success, and the SKU check keeps any other
                        // product from unlocking the cards.
                        if (!iabResult.isFailure()) {
                            if (purchase.getSku().equals(Globals.INAPP_ALL_CARDS)) {
                                buy.setVisibility(View.GONE);
                                Preferences.getInstance(BuyActivity.this).setBoolean("cardsOwned", true);
                            }
                        }
                    }
                });
            } else {
                showError();
            }
        }
    }

    private void consumeItem(Purchase purchase) {
        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult iabResult) {
                System.out.println("item consumed");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper consumes results that belong to its own purchase flow, and only other results
        // reach the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any error from dispose is printed so destruction still completes, and the helper
        // reference is dropped either way.
        try {
            if (mHelper != null) mHelper.dispose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mHelper = null;
    }
}
