package com.github.prinevo.tensuramorecult;

import net.neoforged.fml.loading.FMLLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots Mixin as the stand-in server does, before any test class loads a mixin target. */
public class MixinBootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        FMLLoader.bootMixin();
    }
}
