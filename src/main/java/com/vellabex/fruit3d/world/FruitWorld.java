/*
 * Android activity that hosts the libGDX Game in a RelativeLayout and passes itself to the game,
 * so game code can call back into Android. It sets up an interstitial ad that is reloaded after
 * each close. When the activity pauses it stops both music tracks and sets Game.onPause; on
 * resume, onPause stays set only when GamePlay.gamePlayState equals 1. Static helpers post work to
 * the game view's UI thread to open the store page, share a store link or show toasts, and each
 * first checks for a network connection. enterName shows a dialog that saves a classic or timed
 * score under a typed name. The static context and gameView fields are assigned in onCreate and
 * read by these helpers.
 */
package com.vellabex.fruit3d.world;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.Game;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import legacy.GamePrefs;

import screens.GamePlay;
import screens.SoundAssets;

public class FruitWorld extends AndroidApplication {

    /**
     * Created and first loaded in admobInterstitialAds; showOrLoadInterstitial shows it from the
     * UI thread.
     */
    private InterstitialAd interstitial;
    AdView adView;
    static View gameView;
    public boolean isBack;
    public static Context context;
    String name = "";
    EditText ename;
    Activity ctx;
    Button submit, cancel;

    public static int adCount = 1;

    private void admobInterstitialAds() {
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.INTERESTIAL_AD_UNIT_ID));
        // Requests a fresh ad after each one is closed, so the next showOrLoadInterstitial call
        // can find one loaded.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the interstitial ad.
                interstitial.loadAd(new AdRequest.Builder().build());
            }

        });

        interstitial.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Safe to call from the game thread: the isLoaded check and show run on the UI thread. If no
     * ad has loaded yet, nothing is shown and no extra load is requested. Exceptions thrown while
     * posting are swallowed.
     */
    public void showOrLoadInterstitial() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void setupAds() {
        admobInterstitialAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static context is what moreapps, rate, shareApp and enterName's Dialog use, so those
        // calls depend on onCreate having run.
        context = this;
        ctx = this;
        setupAds();
        RelativeLayout layout = new RelativeLayout(this);
        // initializeForView returns libGDX's rendering view. Keeping it in a static field lets
        // static methods post Runnables onto the UI thread through it.
        gameView = initializeForView(new Game(this));
        layout.addView(gameView);
        setContentView(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both tracks stop here. Setting onPause stops Game.render from calling playMusic again
        // until onResume clears it.
        SoundAssets.stopBgMusic();
        SoundAssets.stopGamePlayMusic();
        Game.onPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With gamePlayState 1, music stays off after the app returns. In any other state onPause
        // is cleared, so the next render frame restarts music.
        if (GamePlay.gamePlayState == 1) {
            Game.onPause = true;
            Log.e("ingameplaystate", "" + Game.onPause);
        } else {
            Game.onPause = false;
            Log.e("inotherstate", "" + Game.onPause);
        }
    }

    /**
     * Called from the game with the mode and the final score. The dialog is built inside
     * gameView.post because Android views must be created on the UI thread.
     */
    public void enterName(final boolean isClassicMode,final int gameScore) {

        gameView.post(new Runnable() {
            public void run() {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setContentView(R.layout.dialog);
                // Neither outside touches nor back can close the dialog, so the player has to
                // press one of the two buttons, and each of them saves the score.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                ename = dialog.findViewById(R.id.loginedit);
                submit = dialog.findViewById(R.id.submit);
                cancel = dialog.findViewById(R.id.exit);

                DisplayMetrics metrics = getResources().getDisplayMetrics();

                int screenHeight = metrics.heightPixels;
                int screenWidth = metrics.widthPixels;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancel
                        .getLayoutParams();
                // Button gaps are 1% of screen height, e.g. a 1920 px tall screen gives (int)19.2
                // = 19 px.
                layoutParams.setMargins(0, 0, (int) (screenHeight * .01), 0);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) submit
                        .getLayoutParams();
                layoutParams1.setMargins((int) (screenHeight * .01), 0, 0, 0);

                InputFilter[] filters = new InputFilter[2];

                // character limit
                filters[0] = new InputFilter.LengthFilter(10);

                // Lets an inserted chunk through only if every character is an ASCII letter.
                // Otherwise the whole chunk is dropped, e.g. pasting ab1 inserts nothing.
                // Deletions arrive with an empty source and return an empty string, which still
                // removes the text.
                filters[1] = new InputFilter() {
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {

                        // source has the characters being added

                        if (source.toString().matches("[a-zA-Z]+")) {
                            return source;
                        } else {
                            return "";
                        }
                    }
                };
                ename.setFilters(filters);

                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Cancel still records the score, under the name noname, in the table for
                        // the current mode.
                        if(isClassicMode)
                        GamePrefs.setScoreClassic(gameScore,"noname");
                        else
                            GamePrefs.setScoreTime(gameScore,"noname");

                        dialog.cancel();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        name = ename.getText().toString();

                        // An empty submission is stored as noname, the same as cancelling.
                        if (name.equals(""))
                            name = "noname";

                        if(isClassicMode)
                            GamePrefs.setScoreClassic(gameScore,name);
                        else
                            GamePrefs.setScoreTime(gameScore,name);

                        dialog.cancel();


                    }
                });

                dialog.show();

            }
        });
    }


    /**
     * Shows a toast whether or not a network is present; only the wording differs.
     */
    public static void moreapps() {

        gameView.post(new Runnable() {

            @Override
            public void run() {


                if(isNetConnected(context)) {
                    Toast.makeText(context, "Please rate this game by 5 star", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(context, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    public static void rate() {
        gameView.post(new Runnable() {

            @Override
            public void run() {

                if(isNetConnected(context)) {


                    // Opens the store's details page for this app's package; the new-task flag is
                    // set because the activity is started from the stored context.
                    context.startActivity((new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + context.getPackageName())))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                else
                {
                    Toast.makeText(context, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
                }
            }

        });

    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     * With no active network, such as in airplane mode, the null check short-circuits and it
     * returns false.
     */
    static boolean isNetConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key is reported as not handled, and super.onKeyDown is never called.
        return false;
    }

    public static void shareApp() {

        gameView.post(new Runnable() {
            @Override
            public void run() {



                if(isNetConnected(context)) {
                    // Plain-text share whose subject is the app name and whose body is the store
                    // link built from this app's package name, sent through a chooser titled Share
                    // using.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                            context.getResources().getString(R.string.app_name));
                    sharingIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "https://play.google.com/store/apps/details?id="
                                            + context.getPackageName());
                    Intent shareIntent = Intent.createChooser(sharingIntent,
                            "Share using");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                }
                else
                {
                    Toast.makeText(context, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * libGDX log output routed here is dropped.
     */
    @Override
    public void log(String tag, String message, Throwable exception) {

    }

    @Override
    public int getLogLevel() {
        // 0 is libGDX's Application.LOG_NONE level.
        return 0;
    }

}
