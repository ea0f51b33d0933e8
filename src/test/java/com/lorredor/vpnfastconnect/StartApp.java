/*
 * Resolves the manifest's launcher activity through the package manager, builds it with that
 * intent and waits until the ipTv view is visible, so the output shows the loaded home screen. It
 * then prints the shown view tree depth-first (text, image resource names and plain clickable
 * views) and draws the decor view into a PNG. Native graphics mode is what makes the draw produce
 * real pixels.
 */
package com.lorredor.vpnfastconnect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The start: launches the manifest's launcher activity as a user would, with the API stand-in on
 * this machine, prints what the home screen shows and writes target/home.png.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {
    @Test
    public void showsHome() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View ipLine = home.findViewById(R.id.ipTv);
        AppHost.await(() -> ipLine.getVisibility() == View.VISIBLE);
        View root = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName() + " (" + AppHost.api().baseUrl() + ")");
        print(root);
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/home.png");
    }

    private static void print(View view) throws IllegalAccessException {
        // A hidden view's children are not shown either, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Views without an id (View.NO_ID is -1) print an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(view.getClass().getSimpleName() + " " + id + ": " + drawableName(((ImageView) view).getDrawable()));
        } else if (!(view instanceof ViewGroup) && view.isClickable()) {
            System.out.println(view.getClass().getSimpleName() + " " + id + " (button)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String drawableName(Drawable drawable) throws IllegalAccessException {
        // Loads every R.drawable entry and matches on constant state, which drawables inflated
        // from one resource share; one load per field, with the class name as fallback.
        for (Field field : R.drawable.class.getFields()) {
            Drawable candidate = androidx.core.content.ContextCompat.getDrawable(
                    org.robolectric.RuntimeEnvironment.getApplication(), field.getInt(null));
            if (candidate != null && candidate.getConstantState() == drawable.getConstantState()) {
                return field.getName();
            }
        }
        return drawable.getClass().getSimpleName();
    }
}
