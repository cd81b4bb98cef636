/**
 * Stand-in for the game that uses the SDK, a host program that is not part of this project: its
 * launcher activity hands itself to NorroViaManager, forwards its lifecycle, and receives what
 * the SDK sends back through NorroViaManager.JsonRpcCall, which it keeps and logs.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity implements NorroViaManager.JsonRpcReceiver {
    private static final String TAG = "GameActivity";

    /** What the SDK sent, each as "path body", oldest first. */
    public static final List<String> received = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 100, 0));
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        NorroViaManager.onCreate(this, this);
    }

    @Override
    public void onJsonRpcCall(String path, String body) {
        Log.i(TAG, "received " + path + " " + body);
        received.add(path + " " + body);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NorroViaManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NorroViaManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NorroViaManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NorroViaManager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NorroViaManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NorroViaManager.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NorroViaManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NorroViaManager.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NorroViaManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NorroViaManager.onNewIntent(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NorroViaManager.onAttachedToWindow();
    }
}
