// Replacement for outside code (com.gerp83 LazyFinder), written from its callers in this app.
package com.gerp83.lazyfinder;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public class LazyFinder {

    public static void findAll(Activity activity) {
        findAll(activity, activity, activity.getWindow().getDecorView());
    }

    // every View field of holder that is still null gets the view whose id has the field's name
    public static void findAll(Activity activity, Object holder, View root) {
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (!View.class.isAssignableFrom(field.getType())) {
                continue;
            }
            int id = activity.getResources().getIdentifier(field.getName(), "id", activity.getPackageName());
            try {
                field.setAccessible(true);
                if (id != 0 && field.get(holder) == null) {
                    field.set(holder, root.findViewById(id));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}
