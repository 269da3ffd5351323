package com.galmetra.ohcalendar;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host glue: appcompat 23's TintResources uses the Resources constructor that takes the system
 * class loader, which under Robolectric is the JVM's, outside the sandbox. Framework drawables
 * named by class (a ProgressDialog's spinner) are loaded here from the sandbox instead, as a
 * device's system loader would load them from the framework.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) throws ReflectiveOperationException {
        return DrawableInflater.class.getClassLoader().loadClass(className)
                .asSubclass(Drawable.class).getConstructor().newInstance();
    }
}
