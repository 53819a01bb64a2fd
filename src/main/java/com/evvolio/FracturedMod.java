package com.evvolio;

import com.evvolio.event.EntityChatReplyHandler;
import com.evvolio.event.EntityGazeHandler;
import com.evvolio.event.EntityNameHandler;
import com.evvolio.event.FractureSystem;
import com.evvolio.event.MoonEraseHandler;
import com.evvolio.event.NewFeaturesScheduler;
import com.evvolio.event.NightmareFlashHandler;
import com.evvolio.event.ParanoiaHandler;
import com.evvolio.event.PhantomStepsHandler;
import com.evvolio.event.PictureJumpscareHandler;
import com.evvolio.event.StaticFlashHandler;
import com.evvolio.event.WrongTimeHandler;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FracturedMod implements ModInitializer {

    public static final String MOD_ID = "fractured";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        FracturedSounds.register();
        FractureSystem.register();

        MoonEraseHandler.register();
        NewFeaturesScheduler.register();
        NightmareFlashHandler.register();
        ParanoiaHandler.register();
        PhantomStepsHandler.register();
        PictureJumpscareHandler.register();
        StaticFlashHandler.register();
        WrongTimeHandler.register();
        EntityChatReplyHandler.register();
        EntityGazeHandler.register();
        EntityNameHandler.register();

        LOGGER.info("[Fractured] Mod initialized.");
    }
}
