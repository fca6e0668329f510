/*
 * Starts MainActivity from the package's launch intent on top of AppTestCase's server and waits
 * until lv_list has rows. It then lays the window's decor view out at exactly 480 by 800 pixels,
 * draws it into a bitmap of the same size and writes that as a PNG. Last, it walks the view tree
 * depth first and prints every visible, non-empty text.
 */
package com.renrebex.tbtx;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrebex.tbtx.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, run by hand (README): the API server's stand-in, then the launcher activity
 * under Robolectric with the first screen loaded; saves target/start.png and prints the texts
 * the screen shows. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // This is the intent the launcher would send, so the activity starts as it does from the
        // home screen.
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Waiting for at least one row means the picture shows loaded data rather than an empty
        // list; waitFor fails after its tries run out.
        waitFor(() -> ((android.widget.ListView) activity.findViewById(R.id.lv_list)).getCount() > 0);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out to the bitmap's exact size makes the drawing fill the whole 480
        // by 800 picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("target/start.png; the screen shows:");
        print(root);
    }

    private static void print(View view) {
        // A view that is not VISIBLE skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
