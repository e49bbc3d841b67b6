/*
 * Shows a floating overlay above other apps: a logo with a "click here" label, stacked between a
 * task icon and a location icon. Tapping the logo shows or hides both icons through the static
 * var, which outlives each service instance. Dragging the logo moves the whole stack by changing
 * params and relaying out lr. A release without a drag opens MainActivity, and two releases within
 * 250 ms also start the service again. onDestroy takes the overlay off the screen.
 */
package com.wellevel.rentuladriver;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ChatHeadService extends Service {

    private WindowManager windowManager;
    private ImageView chatHead, task, locate;
    WindowManager.LayoutParams params;
    private LinearLayout lr, lr1;
    long lastPressTime = 0, pressTime = 0;
    /**
     * 1 means both icons are shown and 0 means they are hidden; it is static, so a new service
     * instance keeps the last state.
     */
    static int var = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        chatHead = new ImageView(this);
        task = new ImageView(this);
        locate = new ImageView(this);

        lr1 = new LinearLayout(this);
        lr = new LinearLayout(this);
        lr.setOrientation(LinearLayout.VERTICAL);
        lr.setGravity(Gravity.CENTER);

        chatHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(var == 1) {
                    task.setVisibility(View.GONE);
                    locate.setVisibility(View.GONE);
                    var = 0;
                }
                else{
                    task.setVisibility(View.VISIBLE);
                    locate.setVisibility(View.VISIBLE);
                    var = 1;
                }
            }
        });

        task.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ChatHeadService.this,"No Task", Toast.LENGTH_SHORT).show();
            }
        });
        locate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(ChatHeadService.this,"No Location", Toast.LENGTH_SHORT).show();
            }
        });
        // new views follow the shared state, which may be collapsed from an earlier instance
        task.setVisibility(var == 1 ? View.VISIBLE : View.GONE);
        locate.setVisibility(var == 1 ? View.VISIBLE : View.GONE);
        chatHead.setImageResource(R.drawable.logosmall);
        task.setImageResource(R.drawable.ic_password);
        locate.setImageResource(R.drawable.ic_username);

        // The window wraps its content, draws as a phone-type overlay and is not focusable, so key
        // input stays with the app underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With top-left gravity, x and y are offsets from the top-left corner, so the stack starts
        // at the left edge, 100 px down.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;

        chatHead.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            // set once the head has been dragged, so the following release does not open the app
            int x=0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Set on every event, so on ACTION_UP it holds the release time that is compared
                // with the previous release.
                pressTime = System.currentTimeMillis();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Returning true for the down event is what lets the listener receive the
                        // move and up events that follow.
                        return true;

                    case MotionEvent.ACTION_UP:
                        // x is still 0 only if no move came since the last release, so a plain tap
                        // opens MainActivity and a drag does not.
                        if(x==0) {
                            Intent in = new Intent(ChatHeadService.this.getApplicationContext(),MainActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                        else
                            x=0;
                        // Two releases within 250 ms count as a double touch.
                        if (pressTime - lastPressTime <= 250) {
                            Toast.makeText(ChatHeadService.this.getApplicationContext(),"Double Touched",
                                    Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(ChatHeadService.this.getApplicationContext(),MainActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                            ChatHeadService.this.startService(new Intent(getApplication(),
                                    ChatHeadService.class));
                        }
                        // Example: releases at 1000 ms and 1200 ms differ by 200, which is within
                        // 250, so the second one counts as a double touch.
                        lastPressTime = pressTime;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // New position is start plus finger travel.
                        params.x = initialX
                                + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY
                                + (int) (event.getRawY() - initialTouchY);
                        // The root lr is relaid out, not chatHead, because lr is the view that was
                        // added to the window.
                        windowManager.updateViewLayout(lr, params);
                        x=1;
                        return true;
                }
                // Reached only by actions other than down, up and move; it opens MainActivity and
                // returns false.
                Intent in = new Intent(ChatHeadService.this.getApplicationContext(),MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                return false;
            }
        });
        TextView tv=new TextView(this);
        tv.setText("click here");
        // lr1 keeps LinearLayout's default horizontal orientation, so the label sits beside the
        // logo; lr stacks task, that row and locate from top to bottom.
        lr1.addView(chatHead);
        lr1.addView(tv);
        lr.addView(task);
        lr.addView(lr1);
        lr.addView(locate);
        windowManager.addView(lr, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from removeView is ignored, for example when lr was never attached because
        // addView failed.
        if (lr != null) {
            try {
                windowManager.removeView(lr);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when it is started.
        return null;
    }
}
