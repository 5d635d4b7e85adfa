/*
 * Draws the streak widget. The sprite key stored under spriteIdx in the HomeWidgetPreferences file
 * picks one of four drawables, which is set into the layout. A tap target opens MainActivity
 * marked as coming from the streak widget, and the same views go to every widget id in the update.
 */
package com.zenveto.ganci;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public final class StreakWidgetReceiver extends AppWidgetProvider {
    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
        String spriteIdx = prefs.getString("spriteIdx", "Sprite-0001");
        // getString can still return null when null was stored under the key, so the default is
        // applied again here.
        if (spriteIdx == null) {
            spriteIdx = "Sprite-0001";
        }
        String str = spriteIdx;
        int drawable = R.drawable.sprite_1;
        // The hash only narrows the choice and equals confirms it; any key other than the four
        // known ones keeps the sprite_1 default, e.g. Sprite-0009 shows sprite_1.
        switch (str.hashCode()) {
            case 1868121577:
                if (str.equals("Sprite-0001")) {
                    drawable = R.drawable.sprite_1;
                    break;
                }
                break;
            case 1868121578:
                if (str.equals("Sprite-0002")) {
                    drawable = R.drawable.sprite_2;
                    break;
                }
                break;
            case 1868121579:
                if (str.equals("Sprite-0003")) {
                    drawable = R.drawable.sprite_3;
                    break;
                }
                break;
            case 1868121580:
                if (str.equals("Sprite-0004")) {
                    drawable = R.drawable.sprite_4;
                    break;
                }
                break;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.streak_widget_layout);
        views.setImageViewResource(R.id.widget_sprite, drawable);
        Intent launch = new Intent(context, MainActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Intents that differ only in extras match the same PendingIntent, so with request code 0
        // and FLAG_UPDATE_CURRENT the latest getActivity call for MainActivity sets the extras a
        // tap carries.
        launch.putExtra("widget", "streak");
        views.setOnClickPendingIntent(R.id.widget_container, PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        for (int widgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
