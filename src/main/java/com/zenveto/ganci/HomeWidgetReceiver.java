/*
 * Wires the app's home-screen widgets to the app. Each update gives every widget id the same
 * layout, whose button opens MainActivity. Both enabling and updating then hand off to
 * WidgetRefresher.refresh.
 */
package com.zenveto.ganci;

import common.WidgetRefresher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public final class HomeWidgetReceiver extends AppWidgetProvider {
    /**
     * Runs when the first widget of this provider is placed, so the refresh starts before any
     * onUpdate arrives.
     */
    @Override // android.appwidget.AppWidgetProvider
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        System.out.println("HomeWidgetReceiver--------------- start");
        WidgetRefresher.refresh(context);
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("appWidgetIds===== " + appWidgetIds + " ");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_widget_layout);
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and together with
        // CLEAR_TASK it drops any existing task, so a tap opens a fresh MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        remoteViews.setOnClickPendingIntent(R.id.btn_todayword, PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // One RemoteViews instance is shared by every id, so all widgets of this provider get the
        // same layout and click target.
        for (int i : appWidgetIds) {
            appWidgetManager.updateAppWidget(i, remoteViews);
        }
        WidgetRefresher.refresh(context);
    }
}
