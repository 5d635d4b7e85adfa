/*
 * Robolectric tests for the two home-screen widget receivers. The streak widget draws a sprite
 * picked from the spriteIdx preference and opens the streak view, while the home widget opens
 * MainActivity and refreshes the streak widgets when it is enabled. Widgets are created through
 * the shadow AppWidgetManager, which renders their layouts so that views can be inspected and
 * clicked.
 */
package com.zenveto.ganci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void homeWidgetOpensAppAndRefreshesStreakWidgets() {
        // The streak widget exists before the preference changes, so creating the home widget must
        // redraw it with the new sprite.
        int streak = widgets.createWidgets(StreakWidgetReceiver.class, R.layout.streak_widget_layout, 1)[0];
        app.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("spriteIdx", "Sprite-0003").commit();
        int home = widgets.createWidgets(HomeWidgetReceiver.class, R.layout.home_widget_layout, 1)[0];
        assertEquals(R.drawable.sprite_3, spriteOf(streak));
        app.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("spriteIdx", "Sprite-0004").commit();
        // Calling onEnabled directly refreshes the streak widgets again, picking up the next
        // preference value.
        new HomeWidgetReceiver().onEnabled(app);
        assertEquals(R.drawable.sprite_4, spriteOf(streak));

        widgets.getViewFor(home).findViewById(R.id.btn_todayword).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The launch clears any existing task and starts a new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void streakWidgetShowsSpriteAndOpensStreak() {
        // Sprite-0009 is drawn as sprite_1, unlike 0003 and 0004, which each map to their own
        // number.
        app.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("spriteIdx", "Sprite-0009").commit();
        int streak = widgets.createWidgets(StreakWidgetReceiver.class, R.layout.streak_widget_layout, 1)[0];
        assertEquals(R.drawable.sprite_1, spriteOf(streak));
        widgets.getViewFor(streak).findViewById(R.id.widget_container).performClick();
        assertEquals("streak", shadowOf(app).getNextStartedActivity().getStringExtra("widget"));
    }

    /**
     * Identifies the shown sprite by the resource id its drawable was created from.
     */
    private int spriteOf(int widgetId) {
        View view = widgets.getViewFor(widgetId);
        return shadowOf(((ImageView) view.findViewById(R.id.widget_sprite)).getDrawable()).getCreatedFromResId();
    }
}
