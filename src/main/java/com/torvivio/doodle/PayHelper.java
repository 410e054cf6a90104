/*
 * Sets up in-app coin purchases for MainActivity. The constructor registers six Goods with a
 * Store, one per SKU_ID entry, and then initialises the Store with the activity. Each Goods
 * success handler passes the coin amount at the same index of ShopWindow.COIN_VALUES to
 * Comman.coin.consumeNumber. It then saves the game through activity.game, plays the coin sound
 * and logs a "COIN" event with that amount. Activity results reach the Store only through
 * handleActivityResult. complain shows a simple alert for messages.
 */
package com.torvivio.doodle;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.ui.window.ShopWindow;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;

public class PayHelper {

    private static final String base64EncodedPublicKey = 
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Positions matter here: index i is paired with ShopWindow.COIN_VALUES[i] in the handlers
     * below. Index 0 is the only pack whose handler leaves adFree and the bottom view alone.
     */
    public static final String[] SKU_ID = {
        "docoin_min",
        "docoin_less",
        "docoin_mid",
        "docoin_more",
        "docoin_much",
        "docoin_max",
    };
    
    /**
     * Public so other code can reach the Store directly. It is assigned once, in the constructor.
     */
    public Store store;
    private MainActivity activity;

    public PayHelper(MainActivity act) {
        activity = act;
        // Goods are passed in SKU_ID order, 0 through 5. Each anonymous handler hard-codes its own
        // index for both the SKU and the coin value, so reordering one array without the other
        // misprices a pack.
        store = new Store(base64EncodedPublicKey, 
                new Goods(SKU_ID[0]) {
                    
                    @Override
                    public void onPurchaseSuccess() {
                        // The smallest pack only adds coins. Unlike the other five, it does not
                        // set adFree or call hideBottomView.
                        Comman.coin.consumeNumber(ShopWindow.COIN_VALUES[0]);
                        activity.game.getSave().save();
                        SoundResource.playCoin();
                        activity.game.handler.logEvent("COIN", LogEvent.entry("buy coin", "" + ShopWindow.COIN_VALUES[0]));
                    }
                },
                new Goods(SKU_ID[1]) {
                    
                    @Override
                    public void onPurchaseSuccess() {
                        // adFree is set before save() runs, so the save that follows already sees
                        // the flag as true.
                        Comman.adFree = true;
                        Comman.coin.consumeNumber(ShopWindow.COIN_VALUES[1]);
                        activity.game.getSave().save();
                        activity.game.handler.hideBottomView();
                        SoundResource.playCoin();
                        activity.game.handler.logEvent("COIN", LogEvent.entry("buy coin", "" + ShopWindow.COIN_VALUES[1]));
                    }
                },
                new Goods(SKU_ID[2]) {
                    
                    @Override
                    public void onPurchaseSuccess() {
                        Comman.adFree = true;
                        Comman.coin.consumeNumber(ShopWindow.COIN_VALUES[2]);
                        activity.game.getSave().save();
                        activity.game.handler.hideBottomView();
                        SoundResource.playCoin();
                        activity.game.handler.logEvent("COIN", LogEvent.entry("buy coin", "" + ShopWindow.COIN_VALUES[2]));
                    }
                }, 
                new Goods(SKU_ID[3]) {
                    
                    @Override
                    public void onPurchaseSuccess() {
                        Comman.adFree = true;
                        Comman.coin.consumeNumber(ShopWindow.COIN_VALUES[3]);
                        activity.game.getSave().save();
                        activity.game.handler.hideBottomView();
                        SoundResource.playCoin();
                        activity.game.handler.logEvent("COIN", LogEvent.entry("buy coin", "" + ShopWindow.COIN_VALUES[3]));
                    }
                }, 
                new Goods(SKU_ID[4]) {
                    
                    @Override
                    public void onPurchaseSuccess() {
                        Comman.adFree = true;
                        Comman.coin.consumeNumber(ShopWindow.COIN_VALUES[4]);
                        activity.game.getSave().save();
                        activity.game.handler.hideBottomView();
                        SoundResource.playCoin();
                        activity.game.handler.logEvent("COIN", LogEvent.entry("buy coin", "" + ShopWindow.COIN_VALUES[4]));
                    }
                }, 
                new Goods(SKU_ID[5]) {
                    
                    @Override
                    public void onPurchaseSuccess() {
                        Comman.adFree = true;
                        Comman.coin.consumeNumber(ShopWindow.COIN_VALUES[5]);
                        activity.game.getSave().save();
                        activity.game.handler.hideBottomView();
                        SoundResource.playCoin();
                        activity.game.handler.logEvent("COIN", LogEvent.entry("buy coin", "" + ShopWindow.COIN_VALUES[5]));
                    }
                }); 
        // Debug logging is switched on before onCreate, so the Store's setup is logged as well.
        store.setDebugLogging(true);
        // onCreate runs only after all six Goods have been handed to the Store constructor.
        store.onCreate(activity);
    }
    
    /**
     * Shows a modal dialog with a single OK button that just dismisses it. The message is also
     * logged at debug level under the "doodle pay:" tag.
     */
    void complain(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(activity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("doodle pay:", "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Hands the request code, result code and data straight to the Store and returns its boolean
     * unchanged.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return store.onActivityResult(requestCode, resultCode, data);
    } 
}
