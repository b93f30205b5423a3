package com.example.newuser.emojisart;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library statics outlive a test in one Robolectric sandbox, though each test is a new process
 * to the app: FileProvider's path cache keeps the first test's data folder, and the process
 * lifecycle keeps the last test's state. Reset them before each test.
 */
public class ResetLibraryStatics implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            ((Map<?, ?>) get(FileProvider.class, null, "sCache")).clear();
            field(AppInitializer.class, "sInstance").set(null, null);
            Class<?> dispatcher = Class.forName("androidx.lifecycle.LifecycleDispatcher");
            ((AtomicBoolean) get(dispatcher, null, "sInitialized")).set(false);
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            field(ProcessLifecycleOwner.class, "mStartedCounter").set(owner, 0);
            field(ProcessLifecycleOwner.class, "mResumedCounter").set(owner, 0);
            field(ProcessLifecycleOwner.class, "mPauseSent").set(owner, true);
            field(ProcessLifecycleOwner.class, "mStopSent").set(owner, true);
            field(ProcessLifecycleOwner.class, "mRegistry").set(owner, new LifecycleRegistry(owner));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        return field(type, name).get(owner);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
