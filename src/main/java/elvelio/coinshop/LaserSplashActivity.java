/*
 * Shows a full-screen splash with no title bar and a logo centred on the screen, waits three
 * seconds, grows the logo until it reaches 80 percent of the screen width, then closes itself.
 * onCreate measures the display and places the 500 by 500 logo. onResume starts a background
 * thread that drives the growth by posting size changes to the UI thread about every 16 ms, and it
 * calls finish() when the loop ends.
 */
package elvelio.coinshop;

import app.promo.BitmapLoader;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LaserSplashActivity extends Activity {

    // View layout
    private RelativeLayout rootLayout;

    private BitmapDrawable logoDrawable;
    // Logo
    private ImageView logoView;

    // Medidas
    private int screenWidth, screenHeight, centerX, centerY, animSize, finalSize, logoSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which the setContentView
        // call at the end of onCreate respects.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while the splash runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Mide la pantalla
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        centerX =  screenWidth/2;
        centerY =  screenHeight/2;
        animSize =  500;
        logoSize =  500;
        // The target is 80 percent of the width: a 1080 px wide screen gives 1080 - 216 = 864.
        finalSize =  screenWidth - (screenWidth*20/100);

        rootLayout = new RelativeLayout(this);
        logoDrawable = new BitmapDrawable(getResources(), BitmapLoader.loadScaledBitmap(getResources(), "igpezx/mjjkcvlgns", animSize, logoSize));
        // logo con margenes en el centro de la pantalla

        logoView = createImageView(centerX - animSize/2, centerY - logoSize/2, animSize, logoSize, logoDrawable, rootLayout);

        setContentView(rootLayout);
    }
    /**
     * Places a view at pixel offset (x, y) through the RelativeLayout margins; FIT_XY stretches
     * the drawable to exactly sizex by sizey, and a null drawable or parent is skipped.
     */
    protected ImageView createImageView(int x, int y, int sizex, int sizey, BitmapDrawable drawable, RelativeLayout parent){
        ImageView newView = new ImageView(this);
        newView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(sizex, sizey);
        params.leftMargin = x;
        params.topMargin = y;
        if (drawable!=null)
            newView.setImageDrawable(drawable);
        if (parent!=null)
            parent.addView(newView, params);
        return newView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The three-second pause and the growth loop run on their own thread, before finish(), so
        // the UI thread stays free to lay out and draw each size.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                long startTime = System.currentTimeMillis();
                while (animSize < finalSize) {
                    // The size grows linearly with elapsed time and reaches finalSize after about
                    // 4000 ms; with finalSize 864, 2000 ms gives 2000*864/4000 = 432. On the first
                    // pass the size is near 0, below the initial 500.
                    animSize =  ((int)((System.currentTimeMillis()-startTime)) * finalSize/4000);
                    // A final copy is needed because the anonymous Runnable can capture only final
                    // locals, and it fixes the size for this step.
                    final int size = animSize;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The margins keep the logo centred as it grows.
                            logoView.getLayoutParams().width = size;
                            logoView.getLayoutParams().height = size;
                            ((RelativeLayout.LayoutParams) logoView.getLayoutParams()).leftMargin = centerX - size/2;
                            ((RelativeLayout.LayoutParams) logoView.getLayoutParams()).topMargin = centerY - size/2;
                            logoView.requestLayout();
                        }
                    });
                    try {
                        // About one step per frame at 60 Hz.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs once the loop ends, from the background thread.
                finish();
            }
        }.start();
    }
}
