package common;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.zenveto.ganci.StreakWidgetReceiver;

public final class WidgetRefresher {
    private WidgetRefresher() {
    }

    // Updates every placed streak widget, so it redraws from the current preferences.
    public static void refresh(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, StreakWidgetReceiver.class));
        new StreakWidgetReceiver().onUpdate(context, manager, ids);
    }
}
